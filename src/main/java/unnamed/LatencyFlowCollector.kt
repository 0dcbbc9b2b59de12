package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.jaltelin.bluetooth_codec_converter.ui.latency.LatencyFragment

/**
 * Each caseId selects one state flow, collected by a LatencyStateCollector built with that same
 * id.
 */
class LatencyFlowCollector(
    private val fragment: LatencyFragment,
    private val caseId: Int
) {

    suspend fun collectLatency() {
        when (caseId) {
            0 -> fragment.getLatencyViewModel().latencyState.collect(LatencyStateCollector(fragment, 0))

            1 -> fragment.getLatencyViewModel().progressState.collect(LatencyStateCollector(fragment, 1))

            2 -> fragment.getLatencyViewModel().resultState.collect(LatencyStateCollector(fragment, 2))

            3 -> fragment.getLatencyViewModel().historyState.collect(LatencyStateCollector(fragment, 3))

            4 -> fragment.getDeviceViewModel().repository.deviceState.collect(LatencyStateCollector(fragment, 4))

            else -> fragment.x().repeatOnLifecycle(
                Lifecycle.State.STARTED,
                CoroutineBlock(16, null, fragment)
            )
        }
    }
}
