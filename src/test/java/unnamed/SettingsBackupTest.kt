package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A settings backup restored over changed settings gives back the settings it was made from. */
@RunWith(RobolectricTestRunner::class)
class SettingsBackupTest {
    @Test
    fun backupThenRestoreGivesTheSameSettings() = runBlocking {
        AppPreferences.showCodecNameIcon.set(true)
        AppPreferences.onboardingCompleted.set(true)
        val before = SettingsStore(AppPreferences.FILE).readAll()
        val backup = BackupManager.exportBackup()

        AppPreferences.showCodecNameIcon.set(false)
        assertNotEquals(before, SettingsStore(AppPreferences.FILE).readAll())

        val result = BackupManager.importBackup(backup)!!
        assertEquals(true, result.wasNewFormat)
        assertEquals(before, SettingsStore(AppPreferences.FILE).readAll())
    }

    @Test
    fun aBackupMadeWithPremiumDoesNotUnlockItOnRestore() = runBlocking {
        AppPreferences.premium.set(true)
        val backup = BackupManager.exportBackup()
        AppPreferences.premium.set(false)

        BackupManager.importBackup(backup)!!
        assertEquals(false, SettingsStore(AppPreferences.FILE).readAll()["isPremium"])
    }
}
