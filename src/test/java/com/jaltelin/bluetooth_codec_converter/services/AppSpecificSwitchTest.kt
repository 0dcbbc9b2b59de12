/*
 * Checks that the auto-switch service applies an app-linked codec profile once its package comes
 * to the foreground, and the headset's fallback profile once another package does, both only after
 * the set delay. Preferences define two profiles, and a device entry links a package to one and
 * names the other as fallback. The service is then started from the intent the app queued and a
 * headset connects through the shadow A2DP stack. Usage-stats foreground events are added, and the
 * main looper is advanced in 200 ms steps so the service's polling and its 3000 ms delay run on
 * the looper clock.
 */
package com.jaltelin.bluetooth_codec_converter.services

import android.app.AppOpsManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothCodecConfig
import android.bluetooth.BluetoothDevice
import android.os.Looper
import android.os.Process
import com.jaltelin.bluetooth_codec_converter.shadows.ShadowA2dpStack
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
import unnamed.AppFlagPair
import unnamed.AppPreferences
import unnamed.AppServices
import unnamed.DeviceCodecSettings
import unnamed.ProfileCodecSettings
import java.time.Duration

/** The rules of apps-specific switching (paid, usage access): a delayed link waits for the set delay, the fallback follows when the app leaves. */
@RunWith(RobolectricTestRunner::class)
class AppSpecificSwitchTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun off() {
        // These preferences live outside the test instance, so they are turned back off for the
        // tests that run after this one.
        AppPreferences.premium.value = false
        AppPreferences.foregroundCheckerEnabled.value = false
    }

    /**
     * The name is passed as both the first and the third field, with 16-bit stereo, 0L and an
     * empty last field; only the codec type and the sample rate tell the two profiles apart.
     */
    private fun profile(name: String, type: Int, rate: Int) =
        ProfileCodecSettings(name, type, name, rate, BluetoothCodecConfig.BITS_PER_SAMPLE_16, BluetoothCodecConfig.CHANNEL_MODE_STEREO, 0L, null, "")

    /** Idles the service for [ms] of its clock, 200 ms at a time, and gives the codec type the stand-in holds then. */
    private fun after(ms: Int, stack: ShadowA2dpStack, headset: BluetoothDevice): Int {
        // Integer division drops any remainder, so 2000 gives 10 steps and 300 gives a single
        // step. Each step also sleeps 30 ms of wall time, so a 3000 ms call takes about 450 ms of
        // real time.
        for (i in 0 until ms / 200) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(30) }
        // Reads the configuration the shadow stack currently holds for the headset, not the last
        // request sent to it.
        return stack.currentConfig(headset).codecType
    }

    @Test
    fun theLinkedProfileAppliesAfterTheDelayAndTheFallbackWhenTheAppLeaves() {
        bluetoothOn()
        // Grants the usage-stats app op for this uid and package, so the service is allowed to
        // read foreground events.
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        val headset = bonded("00:11:22:33:44:77", null)
        val music = profile("Music", BluetoothCodecConfig.SOURCE_CODEC_TYPE_AAC, BluetoothCodecConfig.SAMPLE_RATE_48000)
        val calls = profile("Calls", BluetoothCodecConfig.SOURCE_CODEC_TYPE_SBC, BluetoothCodecConfig.SAMPLE_RATE_44100)
        AppPreferences.profileCodecSettings.value = listOf(music, calls)
        // The link flag is true for the package mapped to "Music", and the trailing argument makes
        // "Calls" (SBC 44.1 kHz) the headset's fallback profile.
        AppPreferences.deviceCodecSettings.value = listOf(DeviceCodecSettings(headset.address, "Buds", null, "", 0, 0, 0, 0L, 1000L,
            null, null, null, 1000L, listOf(AppFlagPair("com.example.music", "Music", true)), calls))
        // The 3000 ms delay sets the timings below: after 2000 ms the old codec should still hold,
        // and after 5000 ms the new one should be in place.
        AppPreferences.appsExecutionDelay.value = 3000
        AppPreferences.premium.value = true
        AppPreferences.foregroundCheckerEnabled.value = true
        AppServices.startForegroundServiceSafely(app, AutoSwitchService::class.java)
        // Builds the service from the intent queued by the start call, then runs create and
        // startCommand as the system would.
        val controller = Robolectric.buildService(AutoSwitchService::class.java, shadowOf(app).nextStartedService)
        controller.create().startCommand(0, 1)
        // This is the shadow behind the service's own proxy, so connecting through it reaches the
        // service.
        val stack = Shadow.extract<ShadowA2dpStack>(controller.get().repository.a2dpRepo.a2dp as BluetoothA2dp)
        val sbc = config(BluetoothCodecConfig.SOURCE_CODEC_TYPE_SBC, BluetoothCodecConfig.SAMPLE_RATE_44100)
        val aac = config(BluetoothCodecConfig.SOURCE_CODEC_TYPE_AAC, BluetoothCodecConfig.SAMPLE_RATE_44100 or BluetoothCodecConfig.SAMPLE_RATE_48000)
        // The headset connects on SBC, and its selectable AAC supports 48 kHz, the rate the Music
        // profile asks for.
        stack.connect(headset, status(sbc, sbc, aac))
        val usage = shadowOf(app.getSystemService(UsageStatsManager::class.java))

        // The poll sees the app within a second; its profile waits for the 3 s delay.
        usage.addEvent("com.example.music", System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND)
        assertEquals(BluetoothCodecConfig.SOURCE_CODEC_TYPE_SBC, after(2000, stack, headset))
        assertEquals(BluetoothCodecConfig.SOURCE_CODEC_TYPE_AAC, after(3000, stack, headset))
        // An app without a link comes to the front: after the delay the headset's fallback profile.
        usage.addEvent("com.example.video", System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND)
        assertEquals(BluetoothCodecConfig.SOURCE_CODEC_TYPE_AAC, after(2000, stack, headset))
        assertEquals(BluetoothCodecConfig.SOURCE_CODEC_TYPE_SBC, after(3000, stack, headset))
        // Once the fallback has been applied, no app rule remains active.
        assertEquals(null, controller.get().activeRule)
        controller.destroy()
    }
}
