/*
 * Starts the auto-switch service the way a startForegroundService call does, by building it from
 * the application's next started-service intent, and then reads what its foreground notification
 * shows. In the first test a bonded headset has a saved LDAC 96 kHz/24-bit setting. Once it
 * connects, the service must ask the stack for LDAC and show the codec, then the battery level, a
 * large icon and two actions in notification 101. In the second test, with the detailed
 * notification off, the service uses a different id and a generic title, and the stop action ends
 * it. The saved device list lives in AppSettings.instance and is cleared after each test.
 */
package com.jaltelin.bluetooth_codec_converter.services

import android.app.NotificationManager
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothCodecConfig
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Looper
import com.jaltelin.bluetooth_codec_converter.R
import com.jaltelin.bluetooth_codec_converter.shadows.ShadowA2dpStack
import com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest.bluetoothOn
import com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest.bonded
import com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest.config
import com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest.status
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadow.api.Shadow
import unnamed.AppServices
import unnamed.AppSettings
import unnamed.DeviceCodecSettings

/** The auto-switch service as the settings switch starts it: a headset with a saved codec connects and gets it. */
@RunWith(RobolectricTestRunner::class)
class AutoSwitchServiceTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter rather than a stored value, so each use fetches the notification-manager shadow
     * again.
     */
    private val manager get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @After
    fun forget() { AppSettings.instance.deviceSettings().value = emptyList() }

    /** Started as Android starts it after the settings switch's startForegroundService. */
    private fun start(): ServiceController<AutoSwitchService> {
        AppServices.startForegroundServiceSafely(app, AutoSwitchService::class.java)
        val controller = Robolectric.buildService(AutoSwitchService::class.java, shadowOf(app).nextStartedService)
        controller.create().startCommand(0, 1)
        // Runs the main-looper work the start posted before the controller is handed back.
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    /** Lets the service's coroutines run until notification 101's field starts with the prefix (5 s at most). */
    private fun waitFor(key: String, prefix: String): String {
        // Starts empty, so a missing notification, missing extras or a missing field all read as
        // "".
        var text = ""
        // At most 100 rounds with a 50 ms sleep each, about 5 s. The last text read is returned
        // even when it never matched, so the caller's assertEquals shows what was actually
        // displayed.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            text = manager.getNotification(101)?.extras?.getCharSequence(key)?.toString() ?: ""
            if (text.startsWith(prefix)) break
            Thread.sleep(50)
        }
        return text
    }

    @Test
    fun aHeadsetWithASavedCodecConnectsAndGetsItInTheNotification() {
        bluetoothOn()
        // Detailed notification, auto-switch action, codec icon and battery display all shape the
        // text, title, icon and actions checked below.
        AppSettings.instance.detailedNotificationSetting().value = true
        AppSettings.instance.autoSwitchActionSetting().value = true
        AppSettings.instance.codecIconSetting().value = true
        AppSettings.instance.hideBatterySetting().value = false
        val headset = bonded("00:11:22:33:44:66", "Test Buds")
        AppSettings.instance.deviceSettings().value = listOf(DeviceCodecSettings(headset.address, "Test Buds",
            BluetoothCodecConfig.SOURCE_CODEC_TYPE_LDAC, "LDAC", BluetoothCodecConfig.SAMPLE_RATE_96000,
            BluetoothCodecConfig.BITS_PER_SAMPLE_24, BluetoothCodecConfig.CHANNEL_MODE_STEREO, 0L, 0L,
            null, null, null, 0L, emptyList<Any>(), null))
        val controller = start()
        val service = controller.get()
        // The service is already in the foreground with id 101 before any headset connects.
        assertEquals(101, shadowOf(service).lastForegroundNotificationId)

        val a2dp = service.repository.a2dpRepo.a2dp as BluetoothA2dp
        val sbc = config(BluetoothCodecConfig.SOURCE_CODEC_TYPE_SBC, BluetoothCodecConfig.SAMPLE_RATE_44100, BluetoothCodecConfig.BITS_PER_SAMPLE_16)
        val ldac = config(BluetoothCodecConfig.SOURCE_CODEC_TYPE_LDAC,
            BluetoothCodecConfig.SAMPLE_RATE_44100 or BluetoothCodecConfig.SAMPLE_RATE_96000,
            BluetoothCodecConfig.BITS_PER_SAMPLE_16 or BluetoothCodecConfig.BITS_PER_SAMPLE_24)
        val stack = Shadow.extract<ShadowA2dpStack>(a2dp)
        // The headset connects on SBC, and its selectable LDAC offers 96 kHz and 24 bit, so the
        // saved setting can be applied.
        stack.connect(headset, status(sbc, sbc, ldac))

        assertEquals("LDAC • 96 kHz • 24 bit • STEREO • Default", waitFor("android.text", "LDAC"))
        // The last request recorded by the stack is LDAC, so the service actually asked for the
        // switch rather than only displaying the saved codec.
        assertEquals(BluetoothCodecConfig.SOURCE_CODEC_TYPE_LDAC, stack.preferences.last().codecType)
        // The headset reports its battery, as the stack broadcasts it.
        app.sendBroadcast(Intent("android.bluetooth.device.action.BATTERY_LEVEL_CHANGED")
            .putExtra(BluetoothDevice.EXTRA_DEVICE, headset).putExtra("android.bluetooth.device.extra.BATTERY_LEVEL", 80))
        assertEquals("Test Buds • 80% Batt", waitFor("android.title", "Test Buds •"))
        val shown = manager.getNotification(101)
        // The large icon is present because the codec-icon setting was turned on above.
        assertNotNull(shown.getLargeIcon())
        // Exactly two actions are expected, in this order: stop, then auto-switch.
        assertEquals(listOf(app.getString(R.string.service_stop), app.getString(R.string.settings_auto_switch)),
            shown.actions.map { it.title.toString() })
        controller.destroy()
    }

    @Test
    fun withoutTheDetailedNotificationTheGenericOneAndTheStopActionEndsIt() {
        AppSettings.instance.detailedNotificationSetting().value = false
        val controller = start()
        val service = controller.get()
        // With the detailed notification off, the foreground notification uses id 456321 instead
        // of 101.
        assertEquals(456321, shadowOf(service).lastForegroundNotificationId)
        assertEquals(app.getString(R.string.service_started_title, "BCC Auto Switch"),
            shadowOf(service).lastForegroundNotification.extras.getCharSequence("android.title").toString())

        // The stop action arrives as a second start command with startId 2.
        controller.withIntent(Intent(app, AutoSwitchService::class.java).setAction("stop_foreground_Service")).startCommand(0, 2)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertTrue(shadowOf(service).isForegroundStopped)
        // After the stop, notification 101 has been removed.
        assertNull(manager.getNotification(101))
    }
}
