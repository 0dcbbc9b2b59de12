package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/** Flows a lifecycle owner (a service) watches for as long as it lives. */
object LifecycleFlows {
    /** Calls [action] with the latest values of both flows each time either changes. */
    @JvmStatic
    fun <A, B> observe(owner: LifecycleOwner, first: Flow<A>, second: Flow<B>, action: (A, B) -> Unit): Job =
        owner.lifecycleScope.launch {
            combine(first, second) { a, b -> Pair(a, b) }.collect { (a, b) -> action(a, b) }
        }
}
