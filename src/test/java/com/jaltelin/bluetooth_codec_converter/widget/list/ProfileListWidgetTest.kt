/*
 * Tests ProfileListWidget under Robolectric by creating a widget through the shadow
 * AppWidgetManager, filling its rows from ProfileWidgetService's view factory, and simulating a
 * row tap as a broadcast to the provider. The rows come from AppPreferences.profileCodecSettings,
 * which each test sets globally before acting. headset() puts a shadow A2DP proxy on the adapter
 * and keeps the connect call in plugIn, so a test can connect the device later. The codec is
 * applied off the main looper, so the tests poll stack.preferences with real sleeps and looper
 * idling until a deadline.
 */
package com.jaltelin.bluetooth_codec_converter.widget.list

import android.appwidget.AppWidgetManager
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothCodecConfig
import android.bluetooth.BluetoothCodecStatus
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import com.jaltelin.bluetooth_codec_converter.R
import com.jaltelin.bluetooth_codec_converter.shadows.ShadowA2dpStack
import java.time.Duration
import com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest.bonded
import com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest.config
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import unnamed.AppPreferences
import unnamed.ProfileCodecSettings

/** The profile list widget as the launcher drives it: placed, its rows filled, a row tapped. */
@RunWith(RobolectricTestRunner::class)
class ProfileListWidgetTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Starts as a no-op; headset() replaces it with a closure that connects the bonded device to
     * its stack, and a test may call it any time after.
     */
    private var plugIn = {}

    /** The stand-in stack; with [connect] a bonded headset (Android 14+ applies codecs to bonded devices only) joins it. */
    private fun headset(connect: Boolean = true): ShadowA2dpStack {
        // newInstanceOf builds the proxy without a public constructor, and Shadow.extract returns
        // the ShadowA2dpStack attached to it, whose preferences list the tests read back.
        val a2dp = Shadow.newInstanceOf(BluetoothA2dp::class.java)
        val stack = Shadow.extract<ShadowA2dpStack>(a2dp)
        // SBC is the current codec (caps[0]), and AAC allows 44.1 and 48 kHz, so an AAC profile at
        // 48 kHz is within the selectable set and differs from what is playing.
        val caps = listOf(
            config(BluetoothCodecConfig.SOURCE_CODEC_TYPE_SBC, BluetoothCodecConfig.SAMPLE_RATE_44100),
            config(BluetoothCodecConfig.SOURCE_CODEC_TYPE_AAC, BluetoothCodecConfig.SAMPLE_RATE_44100 or BluetoothCodecConfig.SAMPLE_RATE_48000))
        val device = bonded("00:11:22:33:44:55", null)
        // The status gives SBC as current, with the same list as both local and selectable
        // capabilities.
        plugIn = { stack.connect(device, BluetoothCodecStatus(caps[0], caps, caps)) }
        if (connect) plugIn()
        // From here on, an A2DP profile proxy request on the adapter yields this proxy, connected
        // or not.
        shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setProfileProxy(BluetoothProfile.A2DP, a2dp)
        return stack
    }

    private fun tap(widgetId: Int, name: String) {
        // An explicit intent to the provider class, carrying the action, widget id and profile
        // name that ProfileListWidget reads on receive.
        app.sendBroadcast(Intent(app, ProfileListWidget::class.java).setAction("ACTION_APPLY_PROFILE")
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId).putExtra("EXTRA_PROFILE_NAME", name))
        // Runs the pending broadcast delivery, so onReceive has finished when tap returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun tappingARowAppliesItsProfileToTheHeadset() {
        val stack = headset()
        // One profile, "Movies": AAC at 48 kHz, 16 bits, stereo.
        AppPreferences.profileCodecSettings.value = (listOf(ProfileCodecSettings("Movies", BluetoothCodecConfig.SOURCE_CODEC_TYPE_AAC,
            "AAC", BluetoothCodecConfig.SAMPLE_RATE_48000, BluetoothCodecConfig.BITS_PER_SAMPLE_16, BluetoothCodecConfig.CHANNEL_MODE_STEREO, 0L, null, "")))
        val widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(ProfileListWidget::class.java, R.layout.widget_profile_list)

        // onDataSetChanged has to run before count and getViewAt, because it loads the rows from
        // the preferences.
        val service = Robolectric.buildService(ProfileWidgetService::class.java).create().get()
        val rows = service.onGetViewFactory(Intent(app, ProfileWidgetService::class.java))
        rows.onDataSetChanged()
        assertEquals(1, rows.count)
        // RemoteViews.apply inflates the row into a real view under a throwaway FrameLayout parent
        // so its text can be read.
        val row = rows.getViewAt(0).apply(app, FrameLayout(app))
        assertEquals("Movies", row.findViewById<TextView>(R.id.tv_widget_profile_name)!!.text.toString())

        tap(widgetId, "Movies")
        // The selected name is set during onReceive, before the codec is applied.
        assertEquals("Movies", ProfileListWidget.selectedProfileName)
        // Each round sleeps 20 ms of real time for background work and advances the main looper 50
        // ms for posted callbacks, for at most 5 s.
        val deadline = System.currentTimeMillis() + 5000
        while (stack.preferences.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        // last() is the newest preference the stack received.
        assertEquals(BluetoothCodecConfig.SOURCE_CODEC_TYPE_AAC, stack.preferences.last().codecType)
        assertEquals(BluetoothCodecConfig.SAMPLE_RATE_48000, stack.preferences.last().sampleRate)
    }

    @Test
    fun withoutAnActiveHeadsetNothingIsAppliedButOneComingWithin2sGetsIt() {
        AppPreferences.profileCodecSettings.value = (listOf(ProfileCodecSettings("Movies", BluetoothCodecConfig.SOURCE_CODEC_TYPE_AAC,
            "AAC", BluetoothCodecConfig.SAMPLE_RATE_48000, BluetoothCodecConfig.BITS_PER_SAMPLE_16, BluetoothCodecConfig.CHANNEL_MODE_STEREO, 0L, null, "")))
        val widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(ProfileListWidget::class.java, R.layout.widget_profile_list)
        // The proxy is in place but no device is connected yet.
        val stack = headset(connect = false)
        tap(widgetId, "Movies")
        // The provider waits 2 s for a headset, then gives up.
        repeat(60) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        // 60 rounds advance the looper 3 s with 1.2 s of real sleep, past the wait, and still no
        // preference was set.
        assertTrue(stack.preferences.isEmpty())

        tap(widgetId, "Movies")
        // 20 rounds advance the looper 1 s, so plugIn connects the device inside the second tap's
        // wait.
        repeat(20) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        plugIn()
        val deadline = System.currentTimeMillis() + 5000
        while (stack.preferences.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        // The headset that arrived during the wait received the AAC profile.
        assertEquals(BluetoothCodecConfig.SOURCE_CODEC_TYPE_AAC, stack.preferences.last().codecType)
    }
}
