/*
 * Wraps an upstream CacheFlow so that collect behaves according to mode. Mode 0 runs transform on
 * a scoped collector, then collects upstream unchanged. Mode 1 passes values through
 * TypedValueFlow with a fresh BooleanHolder. Mode 2 collects through a TransformingCollector that
 * may end collection early. Other modes pass the same pieces to TransformingCollector in the
 * opposite order.
 */
package unnamed

import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext

class FlowTransformer(
    private val upstream: CacheFlow,
    private val transform: suspend (Any?) -> Any?,
    private val mode: Int,
) : CacheFlow {

    /**
     * Defaults to mode 0.
     */
    constructor(
        upstream: CacheFlow,
        transform: suspend (Any?) -> Any?,
    ) : this(
        upstream = upstream,
        transform = transform,
        mode = 0,
    )

    override suspend fun collect(collector: FlowCollector2) {
        when (mode) {
            0 -> {
                val scopedCollector = ScopedCollector(collector, coroutineContext)
                try {
                    transform.invoke(scopedCollector)
                } catch (throwable: Throwable) {
                    // The scoped collector is released on failure too, before the error
                    // propagates.
                    scopedCollector.releaseIntercepted()
                    throw throwable
                }

                scopedCollector.releaseIntercepted()
                upstream.collect(collector)
            }

            1 -> {
                val prev = BooleanHolder()
                upstream.collect(
                    TypedValueFlow(
                        prev = prev,
                        downstream = collector,
                        transform = transform,
                    ),
                )
            }

            2 -> {
                val wrapped = TransformingCollector(transform, collector)
                try {
                    upstream.collect(wrapped)
                } catch (aborted: FlowAbortException) {
                    // Only an abort raised by our own collector ends collection quietly.
                    if (aborted.collector !== wrapped) {
                        throw aborted
                    }

                    // Even after a quiet stop, a cancelled coroutine still throws here.
                    coroutineContext.ensureActive()
                }
            }

            else -> {
                upstream.collect(
                    TransformingCollector(collector, transform),
                )
            }
        }
    }

}
