package com.jaltelin.bluetooth_codec_converter.ui.settings

import android.app.AppOpsManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothCodecConfig
import android.os.Looper
import android.os.Process
import android.widget.TextView
import com.jaltelin.bluetooth_codec_converter.R
import com.jaltelin.bluetooth_codec_converter.services.AutoSwitchService
import com.jaltelin.bluetooth_codec_converter.shadows.ShadowA2dpStack
import com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest.bluetoothOn
import com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest.bonded
import com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest.launch
import com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest.openSettings
import com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest.status
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import unnamed.AppFlagPair
import unnamed.AppPreferences
import unnamed.DeviceCodecSettings
import unnamed.ListItem
import unnamed.ProfileCodecSettings
import unnamed.ScrollState
import java.time.Duration

/** The premium switches of Settings (app-specific switching, adaptive sampling) as a user flips them. */
@RunWith(RobolectricTestRunner::class)
class PremiumSwitchesTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun unpaid() {
        AppPreferences.premium.value = false
        AppPreferences.foregroundCheckerEnabled.value = false
        AppPreferences.sourceSampleCheckerEnabled.value = false
    }

    private fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Starts the app, taps the bottom bar's settings tab and then the switch row with this key. */
    private fun flipInSettings(key: String) {
        val list = openSettings(launch().get())
        val index = (list.adapter as ScrollState).currentItems.indexOfFirst { (it as ListItem).key == key }
        list.scrollToPosition(index)
        idle(50)
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        idle()
    }

    private fun sheetShows(text: String): Boolean {
        fun find(view: android.view.View): Boolean = (view is TextView && text.contentEquals(view.text)) ||
            (view is android.view.ViewGroup && (0 until view.childCount).any { find(view.getChildAt(it)) })
        return ShadowDialog.getLatestDialog()?.window?.decorView?.let { find(it) } ?: false
    }

    @Test
    fun appSpecificSwitchUnpaidOffersPremiumAndStartsNothing() {
        AppPreferences.premium.value = false
        flipInSettings("apps_specific")
        assertTrue(sheetShows(app.getString(R.string.dialog_get_premium)))
        assertFalse(AppPreferences.foregroundCheckerEnabled.value)
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun adaptiveSamplingPaidWithoutDumpShowsTheAdbSheet() {
        AppPreferences.premium.value = true
        flipInSettings("adaptive_sampling")
        assertTrue(sheetShows(app.getString(R.string.dialog_dump_permission)))
        assertFalse(AppPreferences.sourceSampleCheckerEnabled.value)
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun paidWithUsageAccessTheSwitchStartsTheCheckerAndTheLinkedAppInFrontGetsItsProfile() {
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        bluetoothOn()
        val headset = bonded("00:11:22:33:44:99", null)
        val aac = BluetoothCodecConfig.Builder().setCodecType(BluetoothCodecConfig.SOURCE_CODEC_TYPE_AAC)
            .setSampleRate(BluetoothCodecConfig.SAMPLE_RATE_48000).build()
        AppPreferences.profileCodecSettings.value = listOf(ProfileCodecSettings("Music", aac.codecType, "AAC", aac.sampleRate, 0, 0, 0L, null, ""))
        AppPreferences.deviceCodecSettings.value = listOf(DeviceCodecSettings(headset.address, "Buds", null, "", 0, 0, 0, 0L, 1000L,
            null, null, null, 1000L, listOf(AppFlagPair("com.example.music", "Music", false)), null))
        AppPreferences.premium.value = true
        AppPreferences.backgroundService.value = false
        flipInSettings("apps_specific")
        assertTrue(AppPreferences.foregroundCheckerEnabled.value)
        val controller = Robolectric.buildService(AutoSwitchService::class.java, shadowOf(app).nextStartedService)
        controller.create().startCommand(0, 1)
        controller.withIntent(shadowOf(app).nextStartedService).startCommand(0, 2)
        assertTrue(controller.get().foregroundChecker != null)
        val stack = Shadow.extract<ShadowA2dpStack>(controller.get().repository.a2dpRepo.a2dp as BluetoothA2dp)
        val sbc = BluetoothCodecConfig.Builder().setCodecType(BluetoothCodecConfig.SOURCE_CODEC_TYPE_SBC).build()
        stack.connect(headset, status(sbc, sbc, aac))
        val usage = shadowOf(app.getSystemService(UsageStatsManager::class.java))
        usage.addEvent("com.example.music", System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND)
        for (i in 0 until 15) { idle(200); Thread.sleep(30) }
        // The checker's poll (every second) read the usage events; the app's link applied its profile.
        assertEquals("com.example.music", unnamed.ForegroundChecker.lastPackage)
        assertEquals(BluetoothCodecConfig.SOURCE_CODEC_TYPE_AAC, stack.currentConfig(headset).codecType)
        controller.destroy()
    }
}
