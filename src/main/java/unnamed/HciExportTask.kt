package unnamed

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.jaltelin.bluetooth_codec_converter.R
import com.jaltelin.bluetooth_codec_converter.ui.hci.HciVisualizerFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

// One coroutine of the fragment per kind: the export, one view-model state
// collected into the UI, or the work repeated while the view is started.
class HciExportTask(
    private val fragment: HciVisualizerFragment,
    completion: Continuation<*>?,
    private val taskKind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        run()
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun run() {
        when (taskKind) {
            0 -> {
                // Write the export file on the IO dispatcher and offer it through the share sheet.
                // CoroutineBlock kind 13 writes the file; it is a suspend lambda compiled as
                // (scope, continuation).
                val file = withContext(
                    Dispatchers.IO,
                    CoroutineBlock(13, null, fragment.getViewModel()) as suspend CoroutineScope.() -> Any?,
                ) as File?
                if (file == null) {
                    // A null file means the export failed, so the user sees a toast and no share
                    // sheet opens.
                    Toast.makeText(fragment.requireContext(), R.string.hci_export_failed, Toast.LENGTH_SHORT).show()
                    return
                }
                // The authority must match a FileProvider declared for this package, or
                // getUriForFile throws.
                val uri: Uri = FileProvider.getUriForFile(
                    fragment.requireContext(),
                    "${fragment.requireContext().packageName}.fileprovider",
                    file,
                )
                val share = Intent(Intent.ACTION_SEND).apply {
                    type = "application/octet-stream"
                    putExtra(Intent.EXTRA_STREAM, uri)
                    putExtra(Intent.EXTRA_SUBJECT, file.name)
                    // Without this grant the chosen app cannot open the content URI.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                fragment.startActivity(Intent.createChooser(share, fragment.getString(R.string.hci_export)))
            }

            // Kinds 1 to 6 each collect one state with updater index kind minus one (screen state,
            // snapshot, imported, live, list, refreshing); collect suspends until the coroutine is
            // cancelled.
            1 -> fragment.getViewModel().statsFlow.collect(HciUiUpdater(fragment, 0))

            2 -> fragment.getViewModel().statsResultFlow.collect(HciUiUpdater(fragment, 1))

            3 -> fragment.getViewModel().isImportedFlow.collect(HciUiUpdater(fragment, 2))

            4 -> fragment.getViewModel().isAutoRefreshingFlow.collect(HciUiUpdater(fragment, 3))

            5 -> fragment.getViewModel().filteredPacketsFlow.collect(HciUiUpdater(fragment, 4))

            6 -> fragment.getViewModel().isLoadingFlow.collect(HciUiUpdater(fragment, 5))

            // CoroutineBlock kind 12 launches kinds 1 to 6.
            else -> fragment.viewLifecycleOwner.repeatOnLifecycle(
                Lifecycle.State.STARTED,
                CoroutineBlock(12, null, fragment) as suspend CoroutineScope.() -> Unit,
            )
        }
    }
}
