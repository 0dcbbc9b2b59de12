package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Load results reach the screen only through the host's state fields and its methods.
 */
class DumpLoadCoroutine(
    private val host: BluetoothStatsViewModel
) {

    /**
     * A missing dump and an undecodable dump map to different failure reasons. The host's dump
     * text changes only when decoding succeeds.
     */
    private suspend fun loadDump(): LoadResult {
        val dump = BluetoothDumpReader.readBluetoothDump()
            ?: return LoadResult.Failure(LoadFailureReason.DUMP_UNAVAILABLE)

        val parsed = parseStatsBlob(dump)
        val error = parsed.error
        return if (error == null) {
            host.dumpText = dump
            LoadResult.Success(parsed.packets)
        } else {
            LoadResult.Failure(
                when (error) {
                    BlobDecodeError.NoBlob -> LoadFailureReason.NO_BLOB
                    else -> LoadFailureReason.DECODE_FAILED
                }
            )
        }
    }

    /**
     * Pause, loading state and packets are reset before the IO read, so a failure never shows
     * stale packets.
     */
    suspend fun refreshDump() {
        host.isPausedState.value = false
        host.unusedText = null
        host.statsState.value = ScreenState.Loading
        host.resetPackets()

        when (val result = withContext(Dispatchers.IO) { loadDump() }) {
            is LoadResult.Failure -> {
                host.statsState.value = ScreenState.Error(result.reason)
            }

            is LoadResult.Success -> {
                // Packets are appended first, then stats are published, then filters are applied.
                host.appendPackets(result.packets)
                host.publishStats()
                host.applyFilters()

                if (host.isAutoRefreshingState.value) {
                    host.refreshDump()
                }
            }
        }
    }

    suspend fun processSnapshot() {
        host.isLoadingState.value = true
        host.processSnapshot(hardRefresh = false)
        host.isLoadingState.value = false
    }
}
