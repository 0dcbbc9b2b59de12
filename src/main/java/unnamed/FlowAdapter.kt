package unnamed

import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow whose collection depends on [kind]: kinds 0 to 7 collect [source]
 * through a [RelayCollector] tagged with the same kind, kind 8 collects inside
 * a new scope, kind 9 emits the items of an array, kind 10 runs a flow block
 * with a safe collector, and the rest collect [source] through a [k] collector.
 */
class FlowAdapter(
    private val source: Any?,
    private val kind: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> (source as qu2).collect(RelayCollector(collector, 0))

            1 -> (source as FlowAdapter).collect(RelayCollector(collector, 1))

            2 -> (source as hf3).collect(RelayCollector(collector, 2))

            3 -> (source as e71).collect(RelayCollector(collector, 3))

            // Kinds 4 to 7 share one source type. The kind is passed on so the relay can tell them
            // apart.
            4, 5, 6, 7 -> (source as bj0).collect(RelayCollector(collector, kind))

            8 -> {
                // Either returns the result at once or suspends until the scoped block resumes the
                // continuation.
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    val scope = r61(continuation, continuation.context)
                    kh4.W(scope, true, scope, ScopedFlowBlock(source as a71, collector, null, 12))
                }
            }

            9 -> {
                val items = source as Array<*>
                // Items are emitted in array order. An empty array emits nothing.
                for (item in items) {
                    collector.emit(item)
                }
            }

            10 -> {
                val safeCollector = z13(collector, coroutineContext)
                try {
                    @Suppress("UNCHECKED_CAST")
                    (source as suspend (FlowCollector<Any?>) -> Unit).invoke(safeCollector)
                } finally {
                    // In finally, so the release also happens when the block throws or is
                    // cancelled.
                    safeCollector.releaseIntercepted()
                }
            }

            else -> (source as ei3).collect(k(bw2(), collector))
        }
    }
}
