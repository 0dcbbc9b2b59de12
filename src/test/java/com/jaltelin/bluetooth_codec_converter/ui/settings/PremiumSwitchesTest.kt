/*
 * Robolectric tests that launch the app, open Settings from the bottom bar and click the premium
 * switch rows by their key. Each test then checks which sheet appears, which preference flag
 * changed and whether a service start was recorded. flipInSettings finds a row through the
 * adapter's current items, scrolls it into view so a view holder exists, and clicks that holder's
 * view; sheetShows then searches the latest dialog's view tree for the expected text. Every test
 * sets the premium flag itself, and unpaid sets premium and both checker flags back to false after
 * each test.
 */
package com.jaltelin.bluetooth_codec_converter.ui.settings

import android.app.AppOpsManager
import android.os.Looper
import android.os.Process
import android.widget.TextView
import com.jaltelin.bluetooth_codec_converter.R
import com.jaltelin.bluetooth_codec_converter.services.AutoSwitchService
import com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest.bluetoothOn
import com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest.launch
import com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest.openSettings
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AppPreferences
import unnamed.ListItem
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

    /**
     * Advances the paused main looper's clock by ms milliseconds (100 unless given), running every
     * task that falls due in that time.
     */
    private fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Starts the app, taps the bottom bar's settings tab and then the switch row with this key. */
    private fun flipInSettings(key: String) {
        val list = openSettings(launch().get())
        // indexOfFirst gives -1 when no item has the key; the view holder lookup then yields null
        // and the !! fails the test with a NullPointerException.
        val index = (list.adapter as ScrollState).currentItems.indexOfFirst { (it as ListItem).key == key }
        list.scrollToPosition(index)
        // The short idle lets the scroll's layout pass run, so the row at index has a bound view
        // holder before the click.
        idle(50)
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        idle()
    }

    private fun sheetShows(text: String): Boolean {
        // Depth-first search over the view tree; contentEquals compares characters, so styled text
        // in a TextView still matches a plain string.
        fun find(view: android.view.View): Boolean = (view is TextView && text.contentEquals(view.text)) ||
            (view is android.view.ViewGroup && (0 until view.childCount).any { find(view.getChildAt(it)) })
        // False when no dialog has been shown yet or the dialog has no window.
        return ShadowDialog.getLatestDialog()?.window?.decorView?.let { find(it) } ?: false
    }

    @Test
    fun appSpecificSwitchUnpaidOffersPremiumAndStartsNothing() {
        AppPreferences.premium.value = false
        flipInSettings("apps_specific")
        assertTrue(sheetShows(app.getString(R.string.dialog_get_premium)))
        assertFalse(AppPreferences.foregroundCheckerEnabled.value)
        // Null means no startService call was recorded, so the unpaid flip started nothing.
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
    fun paidWithUsageAccessTheSwitchStartsTheChecker() {
        bluetoothOn()
        // Usage access is granted through the app-ops mode, the condition this test's name says
        // the paid switch needs.
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        AppPreferences.premium.value = true
        AppPreferences.backgroundService.value = false
        flipInSettings("apps_specific")
        assertTrue(AppPreferences.foregroundCheckerEnabled.value)
        // The switch starts the service, and the service's next start runs the foreground checker
        // (what the checker then does: AppSpecificSwitchTest).
        val controller = Robolectric.buildService(AutoSwitchService::class.java, shadowOf(app).nextStartedService)
        // The first recorded intent is delivered with startId 1; the second startCommand gets the
        // next recorded intent with startId 2.
        controller.create().startCommand(0, 1)
        controller.withIntent(shadowOf(app).nextStartedService).startCommand(0, 2)
        assertTrue(controller.get().foregroundChecker != null)
        controller.destroy()
    }
}
