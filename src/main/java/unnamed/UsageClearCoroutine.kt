/*
 * UsageClearCoroutine is a coroutine body that does its work while holding
 * BluetoothUsageTracker.mutex. Kind 0 clears the stored usage data, resets the tracker and logs
 * the action. Any other kind only stops tracking.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class UsageClearCoroutine(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val mut = BluetoothUsageTracker.mutex
                // Unlocking in finally releases the mutex even if a step throws, so later callers
                // do not wait forever.
                mut.lock()
                try {
                    val cache = AppSettings2.instance.usageData()
                    cache.update(emptyList())
                    BluetoothUsageTracker.reset()
                    AppLogs.logger.let {
                        it.setTag("BT/Usage")
                        it.info("Usage data cleared for all devices")
                    }
                } finally {
                    mut.unlock()
                }
            }
            else -> {
                val mut = BluetoothUsageTracker.mutex
                mut.lock()
                try {
                    BluetoothUsageTracker.stopTracking()
                } finally {
                    mut.unlock()
                }
                return Unit
            }
        }
    }
}
