/*
 * Exports a backup through BackupManager, changes settings, imports the backup and compares the
 * SettingsStore contents of AppPreferences.FILE before and after, together with what the
 * preference objects return. The second test checks that a premium flag that was on when the
 * backup was made is stored as false after restore.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A settings backup restored over changed settings gives back the settings it was made from, in the running app too. */
@RunWith(RobolectricTestRunner::class)
class SettingsBackupTest {
    @Test
    fun backupThenRestoreGivesTheSameSettings() = runBlocking {
        AppPreferences.showCodecNameIcon.set(true)
        AppPreferences.onboardingCompleted.set(true)
        EqualizerPrefs.equalizerServiceEnabled.set(true)
        val warm = DevicePreset("Warm", listOf(100, 200))
        EqualizerStore.saveCustomPresets2(listOf(warm))
        val before = SettingsStore(AppPreferences.FILE).readAll()
        val backup = BackupManager.exportBackup()

        AppPreferences.showCodecNameIcon.set(false)
        EqualizerStore.saveCustomPresets2(emptyList())
        EqualizerPrefs.equalizerServiceEnabled.set(false)
        // This check guards the test: if the changes left the stored file as before, the equality
        // after restore would prove nothing.
        assertNotEquals(before, SettingsStore(AppPreferences.FILE).readAll())

        val result = BackupManager.importBackup(backup)!!
        // A backup exported by this build must import as the new format.
        assertEquals(true, result.wasNewFormat)
        assertEquals(before, SettingsStore(AppPreferences.FILE).readAll())
        // The settings the app reads have the restored values at once.
        assertEquals(true, AppPreferences.showCodecNameIcon.get())
        assertEquals(listOf(warm), EqualizerStore.getCustomPresets2().value)
        assertEquals(true, EqualizerPrefs.equalizerServiceEnabled.get())
    }

    @Test
    fun aBackupMadeWithPremiumDoesNotUnlockItOnRestore() = runBlocking {
        AppPreferences.premium.set(true)
        val backup = BackupManager.exportBackup()
        AppPreferences.premium.set(false)

        BackupManager.importBackup(backup)!!
        // Read from the stored file under isPremium rather than through AppPreferences.premium, so
        // the check is on what the restore wrote.
        assertEquals(false, SettingsStore(AppPreferences.FILE).readAll()["isPremium"])
    }
}
