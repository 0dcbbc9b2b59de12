package unnamed

import com.jaltelin.bluetooth_codec_converter.domain.model.device.DeviceTransport
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The codec repository's answer to the adapter turning off (ReceiverBase launches it): connected
 * devices are dropped, the state is reset to NO_BLUETOOTH and the transport goes back to A2DP.
 */
class BluetoothStateCoroutine(
    private val controller: BluetoothCodecRepository,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val a2dpConnected = controller.a2dpRepo.connectedDevices.isNotEmpty()
        val leConnected = controller.leAudioRepo.connected.isNotEmpty()
        // Disconnect only when either profile reports connected, but the reset below runs
        // either way.
        if (a2dpConnected || leConnected) {
            controller.a2dpRepo.clearDevices()
            controller.leAudioRepo.clearDevices()
        }
        controller.reset(ConnectionStatus.NO_BLUETOOTH)
        controller.manualSwitcher.clear()
        // Transport goes back to A2DP after the device state is cleared.
        controller.transport = DeviceTransport.A2DP
    }
}
