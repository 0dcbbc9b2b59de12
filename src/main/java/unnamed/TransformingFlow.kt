/*
 * Collects the shared upstream through a new ExceptionGuardFlow, built from the downstream
 * collector and the transform on every collect call.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

internal class TransformingFlow<T>(
    private val upstream: SharedFlow<T>,
    private val transform: SuspendTask2,
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        val guarded = ExceptionGuardFlow(collector, transform)
        upstream.collect(guarded)
    }
}
