package unnamed

import android.bluetooth.BluetoothCodecStatus
import android.bluetooth.BluetoothDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withContext

/**
 * Suspend lambdas dispatched by [caseIndex]:
 *  * 0 - applies each device/codec pair received from the repository's event channel through
 *        the [BluetoothCodecRepository]; a change for a background device is only logged.
 *  * 1 - updates [DeviceRegistry] while holding its mutex.
 *  * 2 - runs a service request on a separate context and passes the result to [session].
 */
class BluetoothCodecChangeLambda(
    val firstArg: Any?,
    val secondArg: Any?,
    val caseIndex: Int,
) : suspend (CoroutineScope) -> Unit {
    var session: Any? = null
    var codecConfig: Any? = null

    /**
     * This constructor always sets caseIndex 2, the only case that reads session and codecConfig.
     */
    constructor(session: ResultCallback, codecConfig: ServiceHolder, first: String, second: String) : this(first, second, 2) {
        this.session = session
        this.codecConfig = codecConfig
    }

    override suspend fun invoke(receiver: CoroutineScope) {
        when (caseIndex) {
            0 -> {
                val controller = secondArg as BluetoothCodecRepository
                val iter = (firstArg as Channel<*>).iterator()
                while (iter.hasNext()) {
                    val pair = iter.next() as Pair<*, *>
                    val device = pair.first as BluetoothDevice
                    val statusArg = pair.second as BluetoothCodecStatus
                    // If no active device is found, the change is only logged and the codec stays
                    // as it is.
                    if (controller.waitForActiveDevice(device, 3, 250L) == null) {
                        val log = AppLogs.logger
                        log.setTag("RX/Codec")
                        log.info("Ignored codec change for background device %s", BaseQuery.describeDevice(device))
                    } else {
                        // The broadcast's status is applied even when its state key was seen before.
                        controller.lastAddress = null
                        controller.updateCodecState(statusArg)
                    }
                }
            }
            1 -> {
                val first = firstArg as String
                val second = secondArg as String
                val j = DeviceRegistry.mutex
                // Locking happens before try, so unlock runs only after the lock is held. It runs
                // even if update throws.
                j.lock()
                try {
                    DeviceRegistry.update(first, second)
                } finally {
                    j.unlock(null)
                }
            }
            else -> {
                val callback = session as ResultCallback
                val service = (codecConfig as ServiceHolder).service
                val first = firstArg as String
                val second = secondArg as String
                // The request runs on the IO dispatcher with CallContext added. The callback runs
                // after it returns, back in the caller's context.
                val result = withContext(ContextOps.combine(IoDispatcher.instance, CallContext.element)) {
                    service.request(first, second)
                }
                callback.invoke(result)
            }
        }
    }
}
