package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collects a flow while its owner is at least started and hands each value to the action;
 * collection stops when the owner stops and starts again with it.
 */
class FlowCollectorLambda(
    private val owner: LifecycleOwner,
    private val flow: Flow<*>,
    private val action: (Any?) -> Any?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect { action(it) }
        }
    }

    companion object {
        /** Starts the collection in the owner's lifecycle scope. */
        @JvmStatic
        fun observe(flow: Flow<*>, owner: LifecycleOwner, action: (Any?) -> Any?): Job =
            owner.lifecycleScope.launch { FlowCollectorLambda(owner, flow, action).invoke(this) }
    }
}
