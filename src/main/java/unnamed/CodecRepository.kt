/*
 * Reads the Bluetooth dump to get A2DP info, which it offers two ways: a shared StateFlow that
 * re-reads whenever refreshSignal fires, and a one-off delay query. Both go through fetchInfo.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext

object CodecRepository {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Upstream keeps running for 5 s after the last subscriber leaves, and the last value is kept
     * indefinitely; the value is null until the first read.
     */
    val latestInfo = channelFlow<A2dpInfo?> {
        // The stack is read once on the first subscriber and again on each refresh signal.
        send(fetchInfo())
        refreshSignal.collect { send(fetchInfo()) }
    }
        .flowOn(Dispatchers.IO)
        .stateIn(
            scope,
            SharingStarted.WhileSubscribed(stopTimeoutMillis = 5000, replayExpirationMillis = Long.MAX_VALUE),
            null
        )
    /**
     * Holds one pending signal and drops older ones, so emits never suspend and a burst collapses
     * into a single re-read.
     */
    val refreshSignal = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Reads the dump again rather than using latestInfo; 2500 ms gives 2, while 800 ms gives 0
     * because the division truncates.
     */
    suspend fun getDelaySeconds(): Int? {
        val info = fetchInfo()
        val delay = info.delayMillis
        return if (delay != null && delay > 0 &&
            info.reportState == DelayReportState.REPORTED
        ) {
            (delay / 1000).toInt()
        } else {
            null
        }
    }

    suspend fun fetchInfo(): A2dpInfo {
        val dump = withContext(Dispatchers.IO) { BluetoothDumpReader.readBluetoothDump() }
        val info = if (dump != null) {
            A2dpDumpParser.parse(dump)
        } else {
            A2dpInfo()
        }
        // Any parsed delay counts as reported; without one the state is UNKNOWN.
        return if (info.delayMillis != null) {
            info.copy(reportState = DelayReportState.REPORTED)
        } else {
            info.copy(delayMillis = null, reportState = DelayReportState.UNKNOWN)
        }
    }

}
