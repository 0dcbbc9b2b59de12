package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Kind 0 clears stored usage data and resets the tracker. Any other kind stops tracking. Both run
 * under BluetoothUsageTracker.mutex.
 */
class UsageClearCoroutine(arity: Int, completion: Continuation<Any?>?, val kind: Int): SuspendLambda(arity, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (kind) {
            // The copy keeps the kind, mapped to 0 or 1.
            0 -> UsageClearCoroutine(2, completion as Continuation<Any?>, 0)
            else -> UsageClearCoroutine(2, completion as Continuation<Any?>, 1)
        } as Continuation<Unit>
    }

    override suspend fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any {
        return (create(scope, completion) as UsageClearCoroutine)
            .invokeSuspend(Unit)
    }

    override suspend fun invokeSuspend(result: Any): Any {
        when (kind) {
            0 -> {
                val mut = BluetoothUsageTracker.mutex
                // lock is taken outside the try, so unlock runs only after the lock was actually
                // acquired.
                mut.lock()
                try {
                    val cache = AppSettings2.instance.usageData()
                    // The stored data and the tracker are reset while the same mutex is held, so
                    // other holders see neither step half done.
                    cache.update(qw0.a)
                    BluetoothUsageTracker.reset()
                    AppLogs.logger.let {
                        it.setTag("BT/Usage")
                        it.info("Usage data cleared for all devices")
                    }
                } finally {
                    mut.unlock()
                }
                return Unit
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
