package unnamed

import com.jaltelin.bluetooth_codec_converter.domain.model.device.BluetoothDeviceModel
import com.jaltelin.bluetooth_codec_converter.services.BatteryService

/**
 * What the battery service does with the repository's connection status and headset (the service
 * creates kind 0): while connected, the headset's level is taken and eco mode is checked against
 * it, so a headset falling to 20 % switches to a low-power codec.
 */
class ServiceAction(
    private val service: BatteryService,
    private val kind: Byte,
) : (Any?, BluetoothDeviceModel?) -> Unit {

    // The status comes from the repository's MutableState, a flow of Any?.
    override fun invoke(status: Any?, model: BluetoothDeviceModel?) {
        if (status == ConnectionStatus.CONNECTED_DEVICES && model != null) {
            service.deviceBattery = model.deviceInfo?.batteryLevel
            service.maybeEnableEcoMode()
        }
    }
}
