package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.jaltelin.bluetooth_codec_converter.ui.latency.LatencyFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Each caseId selects one state flow, collected by a LatencyStateCollector built with that same
 * id. Any other id (5) runs the collectors while the view is at least started.
 */
class LatencyFlowCollector(
    private val fragment: LatencyFragment,
    completion: Continuation<*>?,
    private val caseId: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        collectLatency()
    }

    suspend fun collectLatency() {
        when (caseId) {
            0 -> fragment.getLatencyViewModel().latencyState.collect(LatencyStateCollector(fragment, 0))

            1 -> fragment.getLatencyViewModel().entries.collect(LatencyStateCollector(fragment, 1))

            2 -> fragment.getLatencyViewModel().historyExpanded.collect(LatencyStateCollector(fragment, 2))

            3 -> fragment.getLatencyViewModel().instructionsExpanded.collect(LatencyStateCollector(fragment, 3))

            4 -> fragment.getDeviceViewModel().bluetoothDevice.statusFlow.collect(LatencyStateCollector(fragment, 4))

            else -> {
                // CoroutineBlock kind 16 launches the collectors 0 to 4; it is a suspend lambda
                // compiled as (scope, continuation).
                @Suppress("UNCHECKED_CAST")
                val block = CoroutineBlock(16, null, fragment) as suspend CoroutineScope.() -> Unit
                fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, block)
            }
        }
    }
}
