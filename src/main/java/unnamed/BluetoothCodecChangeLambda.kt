package unnamed

import android.bluetooth.BluetoothCodecStatus
import android.bluetooth.BluetoothDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

/**
 * Suspend lambdas dispatched by [caseIndex]:
 *  * 0 - applies each device/codec pair received from the repository's event channel through
 *        the [BluetoothCodecRepository]; a change for a background device is only logged.
 *  (cases 1 and 2, library internals, are in BluetoothCodecChangeLambdaLibrary).
 */
class BluetoothCodecChangeLambda(
    val firstArg: Any?,
    val secondArg: Any?,
    val caseIndex: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(receiver: CoroutineScope) {
        when (caseIndex) {
            else -> {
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
        }
    }
}
