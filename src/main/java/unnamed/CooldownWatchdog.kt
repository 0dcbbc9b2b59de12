package unnamed

import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * The codec-change cooldown started by [CodecChangeController.applyCodecChange]: publishes what is
 * left of it in the controller's cooldownState until [controller].cooldownUntil has passed, then
 * puts the state back to IDLE and signals cooldownEvents.
 */
class CooldownWatchdog(
    private val durationMillis: Long,
    private val controller: CodecChangeController,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            val remaining = controller.cooldownUntil - SystemClock.elapsedRealtime()
            if (remaining <= 0L) break
            controller.cooldownState.value = ProgressState2(true, durationMillis, remaining)
            delay(minOf(remaining, TICK_MILLIS))
        }
        controller.cooldownState.value = ProgressState2.IDLE
        controller.cooldownEvents.tryEmit(Unit)
    }

    private companion object {
        const val TICK_MILLIS = 100L
    }
}
