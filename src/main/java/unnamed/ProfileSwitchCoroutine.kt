/*
 * Builds a start flow from a preset source's current snapshot and applies it in prepend or append
 * mode, chosen by the resume case. The snapshot is read under the state mutex, and the lock is
 * released before apply runs.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

class ProfileSwitchCoroutine(
    private val source: PresetSource,
    private val resumeCase: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Case 0 wraps the prepend signals with StartAction flag 1; any other value wraps the
        // append signals with flag 0.
        when (resumeCase.toInt()) {
            0 -> {
                val stateSource = source.state
                val resultSource =
                    stateSource.mutex.withLock {
                        val snapshot = stateSource.source
                        StartFlow(AppUtils.asFlow(snapshot.prependSignals), StartAction(snapshot, 1))
                    }
                source.apply(resultSource, PresetMode.PREPEND)
            }

            else -> {
                val stateSource = source.state
                val resultSource =
                    stateSource.mutex.withLock {
                        val snapshot = stateSource.source
                        StartFlow(AppUtils.asFlow(snapshot.appendSignals), StartAction(snapshot, 0))
                    }
                source.apply(resultSource, PresetMode.APPEND)
            }
        }
    }
}
