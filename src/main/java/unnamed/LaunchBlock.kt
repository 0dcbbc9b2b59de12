package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Settings writes the services launch as coroutines, chosen by [kind]: 6 and 7 record that the
 * Quick Settings tile was added or removed, 8 turns the battery service setting off when the user
 * stops that service.
 */
class LaunchBlock(
    arity: Int,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind.toInt()) {
            6 -> AppPreferences.tileAdded.value = true
            7 -> AppPreferences.tileAdded.value = false
            8 -> AppPreferences.batteryService.value = false
        }
    }
}
