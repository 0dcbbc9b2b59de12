/*
 * Robolectric tests of the forced update and the review prompt. publish writes the required
 * version into RemoteConfigServer's values and has the client fetch and activate them; start first
 * waits while a start-up fetch task exists and is unfinished, and reset publishes 1 after each
 * test so no later test starts blocked. The update test checks that a required 1200 opens
 * ForceUpdateActivity, that back does not close it, that its button opens the store page for the
 * package, and that publishing 1126 closes it on resume. The review test drives ReviewPrompter
 * directly with prepared counters and dates.
 */
package com.jaltelin.bluetooth_codec_converter.ui.update

import android.os.Looper
import android.view.View
import com.google.android.gms.tasks.Tasks
import com.jaltelin.bluetooth_codec_converter.R
import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity
import kotlinx.coroutines.runBlocking
import com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppPreferences
import unnamed.AppSettings
import unnamed.InfoSheet
import unnamed.RemoteConfigManager
import unnamed.RemoteConfigServer
import unnamed.ReviewPrompter

/** The forced update from a Remote Config value, and the review prompt's thresholds. */
@RunWith(RobolectricTestRunner::class)
class ForceUpdateTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var main: SharedActivity

    @Before
    fun start() {
        AppPreferences.onboardingCompleted.value = true
        // The start-up fetch of the run's (empty) server values ends first.
        while (RemoteConfigManager.fetchTask?.isComplete == false) Thread.sleep(20)
    }

    @After
    fun reset() = publish("1")

    /** The run publishes the required version; the app fetches and activates it. */
    private fun publish(requiredVersion: String) {
        RemoteConfigServer.values["force_update_version_33"] = requiredVersion
        val client = RemoteConfigManager.client()
        Thread.sleep(2)
        client.fetchHandler.fetchIfCacheExpired(Tasks.forResult(null), 0L, HashMap())
        assertTrue(client.activate().result)
    }

    private fun startMain() {
        main = HomeCodecTest.launch().get()
    }

    @Test
    fun requiredVersionAboveTheBuildOpensTheBlockingUpdateScreen() {
        publish("1200")
        startMain()
        // generateSequence stops at the first null, so this scans every recorded start until the
        // update activity's intent is found, or gives null.
        val opened = generateSequence { shadowOf(main).nextStartedActivity }
            .firstOrNull { it.component?.className == ForceUpdateActivity::class.java.name }
        assertNotNull(opened)
        val gate = Robolectric.buildActivity(ForceUpdateActivity::class.java, opened).setup()
        // Back is handled but the activity does not finish, so the screen cannot be left this way.
        gate.get().onBackPressedDispatcher.onBackPressed()
        assertFalse(gate.get().isFinishing)
        gate.get().findViewById<View>(R.id.btn_update)!!.performClick()
        assertEquals("market://details?id=${app.packageName}", shadowOf(gate.get()).nextStartedActivity.dataString)
        // Once the required version is no longer above 1126, the screen closes itself.
        publish("1126")
        // Pausing and resuming makes the activity check again with the newly activated value.
        gate.pause().resume()
        assertTrue(gate.get().isFinishing)
    }

    @Test
    fun reviewPromptAtTheFirstThresholdThenAfter500ChangesAnd30Days() {
        startMain()
        // 86 400 000 ms is 24 × 60 × 60 × 1000, one day.
        val day = 86_400_000L
        // The install time is moved to four days before now.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).firstInstallTime =
            System.currentTimeMillis() - 4 * day
        // All prompt bookkeeping starts from zero, so 20 changes count as the first threshold.
        AppSettings.showCodecNameIcon2.value = false
        AppSettings.useRepromptSchedule.value = false
        AppSettings.nextIntervalIndex.value = 0
        AppSettings.lastPromptedInterval.value = 0
        AppSettings.ratingLastShownAtCodecChangeCount2.value = 0
        AppSettings.ratingLastShownAt.value = 0L
        val prompter = ReviewPrompter(main)
        fun promptsAt(count: Int): Boolean {
            // Counted before the new count: the home screen's prompter checks it as soon as it is stored.
            val before = sheets()
            AppSettings.codecChangeCount2.value = count
            runBlocking { prompter.checkAndPrompt() }
            return sheets() > before
        }
        // 19 changes do not prompt and 20 do, so the first threshold is 20.
        assertFalse(promptsAt(19))
        assertTrue(promptsAt(20))
        // From the first prompt on, the reprompt schedule runs: its snapshot is taken at the next check.
        waitUntil { AppSettings.useRepromptSchedule.value }
        // The same count of 20 after the schedule switched on does not prompt again.
        assertFalse(promptsAt(20))
        waitUntil { AppSettings.ratingLastShownAtCodecChangeCount2.value == 20 && AppSettings.ratingLastShownAt.value != 0L }
        AppSettings.ratingLastShownAt.value = System.currentTimeMillis() - 31 * day
        // With the snapshot at 20 and the last prompt set 31 days back, 519 is only 499 changes on
        // and does not prompt; 520 is 500 on and does.
        assertFalse(promptsAt(519))
        assertTrue(promptsAt(520))
    }

    private fun sheets(): Int {
        // Idling first lets a sheet posted to the main looper be added before the count.
        shadowOf(Looper.getMainLooper()).idle()
        return main.supportFragmentManager.fragments.count { it is InfoSheet }
    }

    private fun waitUntil(condition: () -> Boolean) {
        // Checks up to 100 times, 50 ms apart, about 5 s, then fails the test with "not reached".
        repeat(100) { if (condition()) return; Thread.sleep(50) }
        assertTrue("not reached", false)
    }
}
