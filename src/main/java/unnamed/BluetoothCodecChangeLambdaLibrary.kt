/*
 * Runs one of two suspend bodies picked by caseIndex: case 1 applies a DeviceRegistry update while
 * holding its mutex, and any other case asks the held service for a result and hands it to the
 * callback.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Cases 1 and 2 of BluetoothCodecChangeLambda: library internals the app's build inlined (a
 * registry update under its mutex, a remote service request); nothing in the app creates them.
 */
class BluetoothCodecChangeLambdaLibrary(
    val firstArg: Any?,
    val secondArg: Any?,
    val caseIndex: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Set only by the secondary constructor; the primary one leaves both null, so the non-1
     * branch, which casts them, needs that constructor.
     */
    var session: Any? = null
    var codecConfig: Any? = null

    constructor(session: ResultCallback, codecConfig: ServiceHolder, first: String, second: String) : this(first, second, 2) {
        this.session = session
        this.codecConfig = codecConfig
    }

    override suspend fun invoke(receiver: CoroutineScope) {
        when (caseIndex) {
            1 -> {
                val first = firstArg as String
                val second = secondArg as String
                val j = DeviceRegistry.mutex
                j.lock()
                try {
                    DeviceRegistry.update(first, second)
                } finally {
                    // Unlocking in finally releases the mutex even when update throws.
                    j.unlock(null)
                }
            }
            else -> {
                val callback = session as ResultCallback
                val service = (codecConfig as ServiceHolder).service
                val first = firstArg as String
                val second = secondArg as String
                // The request runs in the context ContextOps.combine builds; the callback gets the
                // result after withContext returns.
                val result = withContext(ContextOps.combine(IoDispatcher.instance, CallContext.element)) {
                    service.request(first, second)
                }
                callback.invoke(result)
            }
        }
    }
}
