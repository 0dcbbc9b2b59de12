package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Settings writes that callers launch as coroutines, chosen by [kind]: 24 marks onboarding as
 * completed (after the onboarding screens, or for a user who already used the app), 6 turns the
 * background service setting off when the user stops that service.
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
        }
    }
}
