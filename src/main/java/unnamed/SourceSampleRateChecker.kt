package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/**
 * Adaptive sampling's state: the poll [job] on its own [scope], the last source sample rate
 * reported to [callback] ([currentRate]) and whether one was reported since the last clear.
 */
class SourceSampleRateChecker(@JvmField val callback: Function1<Int?, Any?>) {
    @JvmField
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @JvmField
    var job: Job? = null

    @JvmField
    @Volatile
    var currentRate: Int? = null

    @JvmField
    @Volatile
    var cleared = false
}
