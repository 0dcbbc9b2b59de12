/*
 * Drives the codec database screen from its view model: index 0, 1 or 2 collects one combined pair
 * of flows into its show method, and any other index runs all three together.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.jaltelin.bluetooth_codec_converter.ui.database.CodecDatabaseFragment
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

internal suspend fun CodecDatabaseFragment.loadDatabase(yieldIndex: Int) {
  when (yieldIndex) {
    0 -> combine(viewModel.entries, viewModel.entryFilter) { entries, filter -> entries to filter }
      .collect { (entries, filter) -> showEntries(entries, filter) }
    1 -> combine(viewModel.codecOptions, viewModel.selectedCodec) { options, selected -> options to selected }
      .collect { (options, selected) -> showCodecOptions(options, selected) }
    2 -> combine(viewModel.sortOptions, viewModel.selectedSort) { options, selected -> options to selected }
      .collect { (options, selected) -> showSortOptions(options, selected) }
    else -> viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
      launch { loadDatabase(0) }
      launch { loadDatabase(1) }
      launch { loadDatabase(2) }
    }
  }
}
