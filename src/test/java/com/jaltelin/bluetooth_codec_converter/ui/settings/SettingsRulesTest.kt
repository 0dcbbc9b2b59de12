/*
 * Robolectric tests that launch the app, open Settings, tap one row by its title and then look at
 * the newest InfoSheet and the stored preferences. Unpaid background-service switching shows the
 * premium sheet and leaves the setting off. The HCI row without the DUMP permission shows the dump
 * sheet and stays on the settings destination. A confirmed reset restores defaults while premium
 * stays on, and that test turns premium back off itself at its end.
 */
package com.jaltelin.bluetooth_codec_converter.ui.settings

import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.jaltelin.bluetooth_codec_converter.R
import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity
import com.jaltelin.bluetooth_codec_converter.ui.home.HomeCodecTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppPreferences
import unnamed.InfoSheet

/** The settings list's gated service switches and its reset row, used as a user does. */
@RunWith(RobolectricTestRunner::class)
class SettingsRulesTest {

    /**
     * Ten rounds of draining the main looper with 20 ms sleeps between them, so work that reaches
     * the main thread a little later also runs before the assertions.
     */
    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    /** Starts the app, opens Settings from the bottom bar and taps the row with this title. */
    private fun clickRow(title: Int): SharedActivity {
        val activity = HomeCodecTest.launch().get()
        HomeCodecTest.row(HomeCodecTest.openSettings(activity), activity.getString(title)).performClick()
        idle()
        return activity
    }

    /**
     * last() takes the InfoSheet added most recently and throws NoSuchElementException when none
     * is shown.
     */
    private fun sheet(activity: FragmentActivity): InfoSheet =
        activity.supportFragmentManager.fragments.filterIsInstance<InfoSheet>().last()

    @Test
    fun unpaidServiceSwitchOffersPremiumAndStaysOff() {
        AppPreferences.premium.set(false)
        // Starts from off, so a click that had turned it on would be caught by the check below.
        AppPreferences.backgroundService.set(false)
        val activity = clickRow(R.string.settings_background_service)

        assertFalse(AppPreferences.backgroundService.value)
        assertEquals(activity.getString(R.string.dialog_get_premium), sheet(activity).title)
    }

    @Test
    fun hciRowWithoutDumpShowsTheDumpSheetInsteadOfTheScreen() {
        // The permission is denied to the app so the row's permission check fails.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.DUMP")
        val activity = clickRow(R.string.hci_title)

        assertEquals(activity.getString(R.string.dialog_dump_permission), sheet(activity).title)
        val host = activity.supportFragmentManager.findFragmentById(R.id.new_host_fragment) as NavHostFragment
        // The nav destination is still settings, so the HCI screen was not opened.
        assertEquals(R.id.settings_fragment, host.navController.currentDestination!!.id)
    }

    @Test
    fun confirmedResetPutsTheDefaultsBackButKeepsPremium() {
        AppPreferences.premium.set(true)
        // These three are set away from the values the reset is expected to restore, so the reset
        // has something to change.
        AppPreferences.followSystemTheme.set(false)
        AppPreferences.darkTheme.set(true)
        AppPreferences.hideBattery.set(true)
        val activity = clickRow(R.string.settings_reset)
        val confirm = sheet(activity)
        assertEquals(activity.getString(R.string.dialog_reset_confirmation), confirm.text)
        // the sheet's confirm button: its action, then the sheet closes
        confirm.positiveAction.invoke()
        confirm.dismiss()
        idle()

        assertTrue(AppPreferences.followSystemTheme.value)
        assertFalse(AppPreferences.darkTheme.value)
        assertFalse(AppPreferences.hideBattery.value)
        assertTrue(AppPreferences.premium.value)
        // The reset also applies the follow-system night mode at once, not only the stored flags.
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
        // Puts premium back because this class has no @After.
        AppPreferences.premium.set(false)
    }
}
