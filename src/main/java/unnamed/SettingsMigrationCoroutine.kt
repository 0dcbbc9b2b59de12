package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Settings writes that callers launch as coroutines, chosen by [kind]: 24 marks onboarding as
 * completed (after the onboarding screens, or for a user who already used the app), 6 turns the
 * background service setting off when the user stops that service; 22 and 21 record the equalizer
 * service as running when it starts and as off when it is killed.
 */
class SettingsMigrationCoroutine(
    arity: Int,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            24 -> AppPreferences.onboardingCompleted.value = true
            6 -> AppPreferences.backgroundService.value = false
            22 -> EqualizerPrefs.equalizerServiceEnabled.value = true
            21 -> EqualizerPrefs.equalizerServiceEnabled.value = false
        }
    }
}
