package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * Load results reach the screen only through the host's state fields and its methods.
 * Kind 0 reads and decodes the dump, 1 starts a fresh load, 2 loads one more snapshot with the
 * loading flag set, and 3 is the auto refresh that keeps loading snapshots while it is on.
 */
class DumpLoadCoroutine(
    private val host: BluetoothStatsViewModel,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> loadDump()
            1 -> refreshDump()
            2 -> processSnapshot()
            else -> {
                // A snapshot every 1.5 s (the dump reader's cache window) while auto refresh
                // stays on; nothing is read while the screen is not in front.
                while (scope.isActive && host.isAutoRefreshingState.value) {
                    delay(1500L)
                    if (host.ready) {
                        host.processSnapshot(true)
                    }
                }
            }
        }
    }

    /**
     * A missing dump and an undecodable dump map to different failure reasons. The host's dump
     * text changes only when decoding succeeds.
     */
    suspend fun loadDump(): LoadResult {
        val dump = BluetoothDumpReader.readBluetoothDump()
            ?: return LoadResult.Failure(LoadFailureReason.DUMP_UNAVAILABLE)

        val parsed = BtSnoopParser.parseBtSnoopLog(dump)
        val error = parsed.error
        return if (error == null) {
            host.dumpText = dump
            LoadResult.Success(parsed.packets)
        } else {
            LoadResult.Failure(
                when (error) {
                    BlobDecodeError.NO_BLOB -> LoadFailureReason.NO_BLOB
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
        host.importedName = null
        host.isImportedState.value = false
        host.statsState.value = LoadingState
        host.resetPackets()

        when (val result = withContext(Dispatchers.IO) { loadDump() }) {
            is LoadResult.Failure -> {
                host.statsState.value = ErrorState(result.reason)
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
        host.processSnapshot(false)
        host.isLoadingState.value = false
    }
}
