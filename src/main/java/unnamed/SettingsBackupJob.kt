/*
 * Imports or exports settings as UTF-8 JSON through a content URI, selected by variant (0
 * imports), and reports results by toast on the main thread. Import reads the whole stream, passes
 * the text to BackupManager.importBackup and runs ImportUiTask on the result; export writes the
 * text from BackupManager.exportBackup. Failures are logged under the UI/Backup tag and shown as a
 * generic error toast.
 */
package unnamed

import android.content.Context
import android.net.Uri
import com.jaltelin.bluetooth_codec_converter.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SettingsBackupJob(
    private val context: Context,
    private val uri: Uri,
    private val settings: BackupDialog,
    private val variant: Int,
) {
    suspend fun run(): Unit {
        when (variant) {
            0 -> importSettings()
            else -> exportSettings()
        }
    }

    private suspend fun importSettings() {
        // Opening is guarded on its own, so a failure here returns before any read.
        // OutOfMemoryError is an Error, not an Exception, so it needs a separate catch.
        val stream = try {
            context.contentResolver.openInputStream(uri)
        } catch (e: OutOfMemoryError) {
            AppLogs.setTag("UI/Backup")
            AppLogs.error(e, "Settings import OOM")
            withContext(Dispatchers.Main) {
                BackupDialog.showToast(context, R.string.toast_something_wrong)
            }
            return
        } catch (e: Exception) {
            AppLogs.setTag("UI/Backup")
            AppLogs.error(e, "Settings import failed")
            withContext(Dispatchers.Main) {
                BackupDialog.showToast(context, R.string.toast_something_wrong)
            }
            return
        }

        // A null stream, which the resolver may return, ends the import with no toast.
        if (stream == null) return

        try {
            // The whole file is read into memory at once, and use closes the stream even if
            // reading throws.
            val json = stream.use { it.buffered().readBytes().toString(Charsets.UTF_8) }
            val result = BackupManager.importBackup(json)
            withContext(Dispatchers.Main) {
                ImportUiTask(result, settings, context, 0).run()
            }
        } catch (e: OutOfMemoryError) {
            AppLogs.setTag("UI/Backup")
            AppLogs.error(e, "Settings import OOM")
            withContext(Dispatchers.Main) {
                BackupDialog.showToast(context, R.string.toast_something_wrong)
            }
        } catch (e: Exception) {
            AppLogs.setTag("UI/Backup")
            AppLogs.error(e, "Settings import failed")
            withContext(Dispatchers.Main) {
                BackupDialog.showToast(context, R.string.toast_something_wrong)
            }
        }
    }

    private suspend fun exportSettings() {
        try {
            val json = BackupManager.exportBackup()
            // Mode "wt" opens for writing with truncation, so a longer older file leaves no
            // trailing bytes after the new JSON.
            context.contentResolver.openOutputStream(uri, "wt")?.use { os ->
                os.write(json.toByteArray(Charsets.UTF_8))
            }
            withContext(Dispatchers.Main) {
                BackupDialog.showToast(context, R.string.toast_created_successfully)
            }
        } catch (e: Exception) {
            AppLogs.setTag("UI/Backup")
            AppLogs.error(e, "Settings export failed")
            withContext(Dispatchers.Main) {
                BackupDialog.showToast(context, R.string.toast_something_wrong)
            }
        }
    }
}
