package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** For each value, cancels and joins the job started for the previous value, then launches a new one. */
class ScopedFlowCollector(
    val jobHolder: ObjectHolder,
    val context: CoroutineScope,
    val action: TransformLatestFlow,
    val collector: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        (jobHolder.element as Job?)?.let { old -> old.cancel(ScopedFlowCancellation("Child of the scoped flow was cancelled")); old.join() }
        // UNDISPATCHED starts the transform in the current thread, up to its first suspension,
        // before emit returns.
        jobHolder.element = context.launch(start = CoroutineStart.UNDISPATCHED) { action.transform(collector, value) }
    }
}
