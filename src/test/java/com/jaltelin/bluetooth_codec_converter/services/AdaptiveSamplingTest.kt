/*
 * Runs AutoSwitchService with the premium flag, the sample-rate checker and the DUMP permission
 * all on. It feeds the service an audio flinger dump through ShadowSystemDumps, starts music
 * playback, and waits for the A2DP stack shadow to take the dump's rate. A second test calls
 * BluetoothDumpReader.parseSampleRate directly on dump rows to pin down which row wins. Both
 * preferences are global, so they are reset after each test.
 */
package com.jaltelin.bluetooth_codec_converter.services

import android.Manifest
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothCodecConfig
import android.media.AudioAttributes
import android.os.Looper
import com.jaltelin.bluetooth_codec_converter.R
import com.jaltelin.bluetooth_codec_converter.shadows.ShadowA2dpStack
import com.jaltelin.bluetooth_codec_converter.shadows.ShadowSystemDumps
import com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest.bluetoothOn
import com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest.bonded
import com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest.config
import com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest.status
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowToast
import unnamed.AppPreferences
import unnamed.AppServices
import unnamed.BluetoothDumpReader
import java.time.Duration

/** Adaptive sampling behind both gates (paid, DUMP): while audio plays the codec follows the sink rate of the audio flinger dump. */
@RunWith(RobolectricTestRunner::class)
class AdaptiveSamplingTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun off() {
        AppPreferences.premium.value = false
        AppPreferences.sourceSampleCheckerEnabled.value = false
    }

    @Test
    fun whileMusicPlaysTheCodecTakesTheSinkRateOfTheDump() {
        bluetoothOn(Manifest.permission.DUMP)
        AppPreferences.premium.value = true
        AppPreferences.sourceSampleCheckerEnabled.value = true
        // One playing sink row at 44100 while the headset starts at 48 kHz, so a switch can be
        // observed.
        ShadowSystemDumps.setDump("media.audio_flinger", "Output thread 0x7a:\n" +
            "  Tracks:\n   0 yes 3840/ 3840 960 0 A 0x000 00000001 00000003 44100 ST 1 3\n")
        // Started the way the app starts it; the controller below builds the service from that
        // same recorded intent.
        AppServices.startForegroundServiceSafely(app, AutoSwitchService::class.java)
        val controller = Robolectric.buildService(AutoSwitchService::class.java, shadowOf(app).nextStartedService)
        // Runs create, then onStartCommand with flags 0 and start id 1.
        controller.create().startCommand(0, 1)
        val service = controller.get()
        // The stack is reached through the service's own A2DP proxy, so connecting here changes
        // what the service sees.
        val stack = Shadow.extract<ShadowA2dpStack>(service.repository.a2dpRepo.a2dp as BluetoothA2dp)
        val headset = bonded("00:11:22:33:44:88", null)
        val caps = config(BluetoothCodecConfig.SOURCE_CODEC_TYPE_AAC, BluetoothCodecConfig.SAMPLE_RATE_44100 or BluetoothCodecConfig.SAMPLE_RATE_48000)
        // AAC offering 44.1 and 48 kHz, currently at 48.
        stack.connect(headset, status(config(BluetoothCodecConfig.SOURCE_CODEC_TYPE_AAC, BluetoothCodecConfig.SAMPLE_RATE_48000), caps))
        // Lets the service handle the connection before playback starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // An active playback configuration with media usage and music content is what makes audio
        // count as playing.
        shadowOf(service.audioManager).setActivePlaybackConfigurationsFor(listOf(AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()), true)
        // The poll reads the dump every 250 ms until the rate holds (1.5 s), then the codec takes it.
        var steps = 0
        // Up to 40 rounds of 200 ms looper time plus a 50 ms sleep, which is 8 s of looper time,
        // well past the 1.5 s hold.
        while (steps < 40 && stack.currentConfig(headset).sampleRate != BluetoothCodecConfig.SAMPLE_RATE_44100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(50); steps++ }
        // The toast comes once the headset reports the new codec.
        for (i in 0 until 40) { if (ShadowToast.getTextOfLatestToast() != null) break; shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) }
        assertEquals(BluetoothCodecConfig.SAMPLE_RATE_44100, stack.currentConfig(headset).sampleRate)
        // The toast names the rate by its label, 44.1 kHz.
        assertEquals(app.getString(R.string.toast_adaptive_sampling_switched, "44.1 kHz"), ShadowToast.getTextOfLatestToast())
        controller.destroy()
    }

    @Test
    fun theSinkRowOfTheDumpGivesTheRateElseTheFirstKnownRateOfAPlayingRow() {
        // Wraps the text in the buffered reader the parser takes.
        fun rate(dump: String) = BluetoothDumpReader.parseSampleRate(dump.reader().buffered())
        // Differs from the sink row in the mask before the rate, in the rate and in the last
        // field.
        val muted = "   0 yes 3840/ 3840 960 0 A 0x000 00000001 00000004 44100 ST 1 4\n"
        val sink = "   1 yes 3840/ 3840 960 0 A 0x000 00000001 00000003 96000 ST 1 3\n"
        // The sink row wins over the earlier playing row, so the result is 96000 and not 44100.
        assertEquals(96000, rate(muted + sink))
        // A row with the excluded mask is no sink; the first playing row's known rate is the fallback.
        assertEquals(44100, rate(muted))
        // Nothing after the historical log counts, and a dump without playing rows gives no rate.
        assertEquals(44100, rate(muted + "Historical Thread Log\n" + sink))
        // The second field says no, so the row is not playing even though it carries the sink
        // mask.
        assertEquals(null, rate("   0 no 3840/ 3840 960 0 A 0x000 00000001 00000003 48000 ST 1 3\n"))
    }
}
