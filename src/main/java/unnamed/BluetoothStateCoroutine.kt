package unnamed

import com.jaltelin.bluetooth_codec_converter.domain.model.device.DeviceTransport
import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine body shared by three Bluetooth state callers; [kind] selects the target:
 * 0 = [MediaController], 1 = [SharedActivity], anything else = [ServiceHolder].
 */
class BluetoothStateCoroutine2(
    private val target: Any?,
    private val flag: Boolean,
    private val kind: Int,
) {

    /**
     * Callers passing a MediaController get kind 0; flag is not read on that path.
     */
    constructor(controller: MediaController) : this(controller, false, 0)

    suspend operator fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val controller = target as MediaController
                val a2dpConnected = controller.a2dpMonitor.isConnected()
                val hfpConnected = controller.hfpMonitor.isConnected()
                // Disconnect only when either profile reports connected, but the reset below runs
                // either way.
                if (a2dpConnected || hfpConnected) {
                    controller.disconnect()
                }
                controller.reset(ConnectionStatus.NO_BLUETOOTH)
                controller.deviceState.clear()
                // Transport goes back to A2DP after the device state is cleared.
                controller.transport = DeviceTransport.A2DP
            }
            1 -> {
                val activity = target as SharedActivity
                activity.bluetoothEnabled.emit(flag)
            }
            else -> {
                val holder = target as ServiceHolder
                holder.enabledState.update(flag)
                // The enabled state is updated before switching to the main thread, so the
                // DumpWorker block sees the new value.
                withContext(Dispatchers.Main, DumpWorker(holder, flag, null, 2))
            }
        }
    }

}
