package com.jaltelin.bluetooth_codec_converter.services

import android.content.Intent
import android.os.Looper
import com.jaltelin.bluetooth_codec_converter.R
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

/** The legacy service started and stopped by its actions, as its notification buttons do. */
@RunWith(RobolectricTestRunner::class)
class WidgetForegroundServiceTest {

    @Test
    fun startGoesForegroundWithTheCodecSummaryAndStopEndsIt() {
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildService(WidgetForegroundService::class.java).create()
        val service = controller.get()

        controller.withIntent(Intent(app, WidgetForegroundService::class.java).setAction("start_foreground_Service"))
            .startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        val notification = shadowOf(service).lastForegroundNotification
        assertNotNull(notification)
        assertFalse(service.idle)
        // No headset connected: the summary is the no-device text, in the notification and for the widgets.
        val text = app.getString(R.string.toast_no_device_connected)
        assertEquals(text, service.organizer)
        assertEquals(text, shadowOf(app.getSystemService(android.app.NotificationManager::class.java))
            .getNotification(101).extras.getCharSequence("android.text").toString())

        controller.withIntent(Intent(app, WidgetForegroundService::class.java).setAction("stop_foreground_Service"))
            .startCommand(0, 2)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertTrue(shadowOf(service).isForegroundStopped)
        assertTrue(service.idle)
        assertEquals(null, service.organizer)
    }
}
