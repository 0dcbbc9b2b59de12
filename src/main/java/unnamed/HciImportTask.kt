package unnamed

import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.jaltelin.bluetooth_codec_converter.R
import com.jaltelin.bluetooth_codec_converter.ui.hci.HciVisualizerFragment
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

/**
 * The HCI screen's import of a picked capture (a .btsnoop file, or a dump text holding a snoop
 * summary): the file is read on the IO dispatcher, then decoded into the view model in its own
 * scope, so the import finishes even when the screen goes.
 */
class HciImportTask(
    private val fragment: HciVisualizerFragment,
    private val sourceName: String,
    private val uri: Uri,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val resolver = fragment.requireContext().contentResolver
        val bytes = withContext(Dispatchers.IO) {
            try {
                resolver.openInputStream(uri)?.use { it.readBytes() }
            } catch (e: IOException) {
                null
            } catch (e: SecurityException) {
                null
            }
        }
        if (bytes == null || bytes.isEmpty()) {
            Toast.makeText(fragment.requireContext(), R.string.hci_import_failed, Toast.LENGTH_SHORT).show()
            return
        }
        val viewModel = fragment.getViewModel()
        viewModel.viewModelScope.launch { import(viewModel, bytes) }
    }

    private suspend fun import(viewModel: BluetoothStatsViewModel, bytes: ByteArray) {
        // The live refresh stops and the screen shows loading before the file is decoded.
        viewModel.updateJob?.cancel()
        viewModel.updateJob = null
        viewModel.isAutoRefreshingState.value = false
        // The previous capture's name goes too: the screen sees it go (yield) before the decode,
        // which may end at once, so the new capture's name is read again.
        viewModel.isImportedState.value = false
        yield()
        viewModel.statsState.value = LoadingState
        viewModel.resetPackets()
        // CoroutineBlock label 14 decodes the bytes (a btsnoop file, or else a dump text).
        val parsed = withContext(
            Dispatchers.IO,
            CoroutineBlock(bytes, viewModel, null, 14) as suspend CoroutineScope.() -> Any?,
        ) as DecodeResult
        // A decode error leaves no capture and shows the import error; on success the file's
        // name is recorded before its packets are shown.
        if (parsed.error != null) {
            viewModel.dumpText = null
            viewModel.isImportedState.value = false
            viewModel.statsState.value = ErrorState(LoadFailureReason.IMPORT_FAILED)
        } else {
            viewModel.importedName = sourceName
            viewModel.isImportedState.value = true
            viewModel.appendPackets(parsed.packets)
            viewModel.applyFilters()
            viewModel.publishStats()
        }
    }
}
