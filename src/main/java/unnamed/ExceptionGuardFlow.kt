/*
 * Forwards emit to the wrapped collector. collectSafely runs block on a z13 built from that
 * collector and the current context, and calls releaseIntercepted even if block throws. It then
 * repeats the process for a wrapped ExceptionGuardFlow.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.FlowCollector

class ExceptionGuardFlow(
    private val upstream: FlowCollector<Any?>,
    private val block: suspend FlowCollector<Any?>.() -> Unit,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        upstream.emit(value)
    }

    public suspend fun collectSafely() {
        val collector = z13(upstream, coroutineContext)
        try {
            block(collector)
        } finally {
            collector.releaseIntercepted()
        }
        (upstream as? ExceptionGuardFlow)?.collectSafely()
    }
}
