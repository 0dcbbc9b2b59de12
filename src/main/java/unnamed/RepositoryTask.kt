package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The equalizer service's work on the controller: kind 1, once the engine is built at start, the
 * output device is resolved and its stored settings applied; kind 7, at teardown (run on its own
 * non-cancellable scope), the current device's settings are stored.
 */
class RepositoryTask(
    private val controller: EqualizerController,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            1 -> controller.refreshDevice()
            7 -> controller.notifyChanged()
        }
    }
}
