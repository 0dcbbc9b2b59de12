/*
 * Drives the service only through action intents passed to startCommand, in the way its
 * notification buttons send them. The organizer field holds the summary text shown in notification
 * 101 and is null after a stop; the idle flag is false while the service runs. The first test
 * needs no headset and expects the no-device text. The second test connects a headset on SBC,
 * saves AAC for it and sends the auto-switch action. It then expects the AAC request and text, a
 * cleared summary after a stop, and AAC again after a restart.
 */
package com.jaltelin.bluetooth_codec_converter.services

import android.bluetooth.BluetoothCodecConfig
import android.content.Intent
import android.os.Looper
import com.jaltelin.bluetooth_codec_converter.R
import com.jaltelin.bluetooth_codec_converter.shadows.ShadowA2dpStack
import com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest.bluetoothOn
import com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest.bonded
import com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest.config
import com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest.status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import unnamed.AppSettings
import unnamed.DeviceCodecSettings

/** The legacy service started and stopped by its actions, as its notification buttons do. */
@RunWith(RobolectricTestRunner::class)
class WidgetForegroundServiceTest {

    @Test
    fun startGoesForegroundWithTheCodecSummaryAndStopEndsIt() {
        val app = RuntimeEnvironment.getApplication()
        // The service is only created here; it goes to the foreground on the start action below.
        val controller = Robolectric.buildService(WidgetForegroundService::class.java).create()
        val service = controller.get()

        controller.withIntent(Intent(app, WidgetForegroundService::class.java).setAction("start_foreground_Service"))
            .startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        val notification = shadowOf(service).lastForegroundNotification
        assertNotNull(notification)
        assertEquals("foreground", notification.channelId)
        assertFalse(service.idle)
        // No headset connected: the summary is the no-device text, in the notification and for the widgets.
        val text = app.getString(R.string.toast_no_device_connected)
        // The same text is kept for the widgets and shown in the notification.
        assertEquals(text, service.organizer)
        assertEquals(text, shadowOf(app.getSystemService(android.app.NotificationManager::class.java))
            .getNotification(101).extras.getCharSequence("android.text").toString())

        // The stop action arrives as a second command, startId 2.
        controller.withIntent(Intent(app, WidgetForegroundService::class.java).setAction("stop_foreground_Service"))
            .startCommand(0, 2)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertTrue(shadowOf(service).isForegroundStopped)
        assertTrue(service.idle)
        // The summary is cleared when the service stops.
        assertEquals(null, service.organizer)
    }

    @Test
    fun withAHeadsetTheCodecShowsAndAutoSwitchAppliesItsSavedCodec() {
        val app = RuntimeEnvironment.getApplication()
        bluetoothOn()
        val controller = Robolectric.buildService(WidgetForegroundService::class.java).create()
        val repository = controller.get().repository
        repository.registerReceivers() // as the app's start (home screen, auto-switch service, tile) does
        val headset = bonded("00:11:22:33:44:77", null)
        val sbc = config(BluetoothCodecConfig.SOURCE_CODEC_TYPE_SBC, BluetoothCodecConfig.SAMPLE_RATE_44100)
        val aac = config(BluetoothCodecConfig.SOURCE_CODEC_TYPE_AAC, BluetoothCodecConfig.SAMPLE_RATE_44100)
        val stack = Shadow.extract<ShadowA2dpStack>(repository.a2dpRepo.a2dp)
        // The headset connects before the start action, so the first summary already reads SBC.
        stack.connect(headset, status(sbc, sbc, aac))
        controller.withIntent(Intent(app, WidgetForegroundService::class.java).setAction("start_foreground_Service")).startCommand(0, 1)
        waitForText(app, "SBC")

        // Saves AAC at the capability's own rate, bit depth and channel mode, so the request
        // matches what the headset offers.
        AppSettings.instance.deviceSettings().value = listOf(DeviceCodecSettings(headset.address, "", aac.codecType, "AAC",
            aac.sampleRate, aac.bitsPerSample, aac.channelMode, 0L, 0L, null, null, null, 0L, emptyList<Any>(), null))
        controller.withIntent(Intent(app, WidgetForegroundService::class.java).setAction("auto_switch_Service")).startCommand(0, 2)
        waitForText(app, "AAC")
        // Cleared right away, because the saved list is shared through AppSettings.instance and
        // the request has already been made.
        AppSettings.instance.deviceSettings().value = emptyList()
        // The stack's last recorded request is AAC, so the auto-switch action asked for the saved
        // codec.
        assertEquals(BluetoothCodecConfig.SOURCE_CODEC_TYPE_AAC, stack.preferences.last().codecType)
        assertEquals("AAC", controller.get().organizer)
        controller.withIntent(Intent(app, WidgetForegroundService::class.java).setAction("stop_foreground_Service")).startCommand(0, 3)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, controller.get().organizer)

        // Started again after the stop, it shows the codec again.
        controller.withIntent(Intent(app, WidgetForegroundService::class.java).setAction("start_foreground_Service")).startCommand(0, 4)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("AAC", controller.get().organizer)
    }

    private fun waitForText(app: android.app.Application, text: String) {
        val manager = shadowOf(app.getSystemService(android.app.NotificationManager::class.java))
        var shown: String? = null
        // Up to 100 rounds, about 5 s, returning as soon as the text matches exactly. Otherwise
        // the final assertEquals fails and shows the last text read, or null if there was no
        // notification.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            shown = manager.getNotification(101)?.extras?.getCharSequence("android.text")?.toString()
            if (shown == text) return
            Thread.sleep(50)
        }
        assertEquals(text, shown)
    }
}
