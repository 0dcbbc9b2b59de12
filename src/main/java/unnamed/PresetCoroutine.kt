package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Kind 1, started when the equalizer screen opens: the output device is resolved and its stored
 * settings are applied, so the screen shows that device's levels.
 */
class PresetCoroutine(
    private val controller: EqualizerController,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (kind.toInt() == 1) controller.refreshDevice()
    }
}
