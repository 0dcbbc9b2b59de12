/*
 * Robolectric tests of the equalizer presets widget and the receiver behind its taps. setUp turns
 * the equalizer on, registers a shadowed A2DP proxy (with a connected headset unless connect is
 * false), saves two custom presets, loads the device state into the EqualizerController and
 * creates a widget whose id it returns. tap sends the widget the apply broadcast for a preset id,
 * and waitUntil and waitForToast poll the main looper until the expected toast or log line
 * appears. The tests then check the controller's state, the widget's rows, the toasts and the log.
 */
package com.jaltelin.bluetooth_codec_converter.widget.list

import android.appwidget.AppWidgetManager
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.jaltelin.bluetooth_codec_converter.R
import com.jaltelin.bluetooth_codec_converter.shadows.ShadowA2dpStack
import kotlinx.coroutines.runBlocking
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowToast
import timber.log.Timber
import unnamed.AppComponent
import unnamed.ComponentOwner
import unnamed.DevicePreset
import unnamed.EqualizerController
import unnamed.EqualizerPrefs
import unnamed.EqualizerStore

/** The EQ presets widget: its rows from the saved presets, a tapped row applies its preset. */
@RunWith(RobolectricTestRunner::class)
class EqualizerPresetsWidgetTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Taken from the application's component; the casts fail unless the application is a
     * ComponentOwner whose component is an AppComponent.
     */
    private val controller = ((app as ComponentOwner).component() as AppComponent).equalizerControllerProvider.get() as EqualizerController

    private fun setUp(connect: Boolean = true): Int {
        EqualizerPrefs.equalizerEnabled.value = true
        val a2dp = Shadow.newInstanceOf(BluetoothA2dp::class.java)
        // The same address is passed to updateDeviceState below.
        if (connect) Shadow.extract<ShadowA2dpStack>(a2dp).connect(ShadowBluetoothDevice.newInstance("00:11:22:33:44:55"), null)
        shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setProfileProxy(BluetoothProfile.A2DP, a2dp)
        // Two presets of three levels each; their ids bass and voice are what tap sends.
        EqualizerStore.saveCustomPresets2(listOf(DevicePreset("Bass", listOf(400, 300, 0), "bass"), DevicePreset("Voice", listOf(0, 200, 300), "voice")))
        // What the EQ service does once the headset is seen: the device's settings and the presets are loaded.
        runBlocking { controller.updateDeviceState("00:11:22:33:44:55", "Headset", false) }
        // Robolectric's AppWidgetManager shadow creates a widget instance with this layout and
        // returns its id.
        return shadowOf(AppWidgetManager.getInstance(app)).createWidget(EqualizerPresetsWidget::class.java, R.layout.widget_equalizer_presets)
    }

    private fun tap(widgetId: Int, presetId: String) {
        // The widget id and the preset id travel as extras of one explicit broadcast to the
        // widget's receiver.
        app.sendBroadcast(Intent(app, EqualizerPresetsWidget::class.java).setAction("ACTION_APPLY_EQ_PRESET")
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId).putExtra("EXTRA_PRESET_ID", presetId))
    }

    private fun waitUntil(done: () -> Boolean) {
        // Gives up after 5 s without failing; callers assert afterwards, so a timeout shows as a
        // failed assertion.
        val deadline = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < deadline) {
            // The 20 ms sleep gives other threads time, and idleFor advances the main looper by 50
            // ms so posted and delayed tasks, toasts included, run.
            Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /**
     * Formats the expected text with args, for example the applied toast with "Voice", waits for
     * it and returns it.
     */
    private fun waitForToast(id: Int, vararg args: Any) = app.getString(id, *args).also { text ->
        waitUntil { ShadowToast.getTextOfLatestToast() == text }
        assertEquals(text, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun tappingAPresetRowAppliesIt() {
        val widgetId = setUp()
        val rows = Robolectric.buildService(EqualizerPresetsWidgetService::class.java).create().get()
            .onGetViewFactory(Intent(app, EqualizerPresetsWidgetService::class.java))
        // Loads the rows from the saved presets: two presets give two rows.
        rows.onDataSetChanged()
        assertEquals(2, rows.count)

        tap(widgetId, "voice")
        waitForToast(R.string.equalizer_widget_toast_applied, "Voice")
        assertEquals("voice", controller.equalizerState.value.activeCustomPresetId)
        // The first three levels equal the Voice preset's 0, 200 and 300.
        assertEquals(listOf(0, 200, 300), controller.level.value.take(3))
        rows.onDataSetChanged()
        // Row 1 is Voice, the second saved preset; its views are inflated into a FrameLayout
        // parent so they can be inspected.
        val row = rows.getViewAt(1).apply(app, FrameLayout(app))
        assertEquals(View.GONE, row.findViewById<View>(R.id.iv_eq_preset_star)!!.visibility)
    }

    @Test
    fun anUnknownPresetIdAppliesNothingAndIsLogged() {
        val logged = mutableListOf<String>()
        // This tree records every message logged through Timber, so the widget's log line can be
        // checked.
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logged += message }
        })
        val widgetId = setUp()
        tap(widgetId, "gone")
        waitUntil { "EQ widget: preset id gone not found" in logged }
        assertTrue("EQ widget: preset id gone not found" in logged)
        // No preset became active after the unknown id.
        assertEquals(null, controller.equalizerState.value.activeCustomPresetId)
    }

    @Test
    fun withTheEqualizerOffOrNoHeadsetTheUserIsTold() {
        val widgetId = setUp(connect = false)
        EqualizerPrefs.equalizerEnabled.value = false
        tap(widgetId, "voice")
        // With the equalizer off and no headset, the disabled toast is the one shown.
        waitForToast(R.string.equalizer_widget_toast_eq_disabled)
        EqualizerPrefs.equalizerEnabled.value = true
        // The widget waits 1.5 s for a headset, then gives up.
        tap(widgetId, "voice")
        // waitUntil's 5 s covers the widget's 1.5 s wait.
        waitForToast(R.string.toast_no_device_connected)
        assertEquals(null, controller.equalizerState.value.activeCustomPresetId)
    }

    @Test
    fun placingTheFirstWidgetAsksToKeepTheEqServiceOn() {
        // ACTION_APPWIDGET_ENABLED is the broadcast the platform sends when the first instance of
        // a widget is placed.
        app.sendBroadcast(Intent(app, EqualizerPresetsWidget::class.java).setAction(AppWidgetManager.ACTION_APPWIDGET_ENABLED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.equalizer_widget_toast_enable_service), ShadowToast.getTextOfLatestToast())
    }
}
