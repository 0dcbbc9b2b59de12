package unnamed

import com.jaltelin.bluetooth_codec_converter.domain.model.device.BluetoothDeviceModel
import com.jaltelin.bluetooth_codec_converter.services.BatteryService
import kotlin.coroutines.Continuation
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

/**
 * BatteryService's collector 2: the headset the repository shows is the one whose usage
 * BluetoothUsageTracker follows. A headset with an address starts (or keeps) its tracking and its
 * battery level is recorded; no headset stops the tracking. The tracker's work runs on its own
 * scope under its mutex.
 */
class BatteryStateJob(
    private val service: BatteryService,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?
) : Function2<Any?, Continuation<Any?>, Any?> {

    override fun invoke(value: Any?, completion: Continuation<Any?>): Any? {
        val info = (value as BluetoothDeviceModel?)?.deviceInfo
        val address = info?.mac
        val level = info?.batteryLevel
        BluetoothUsageTracker.scope.launch {
            BluetoothUsageTracker.mutex.withLock {
                if (address.isNullOrBlank()) {
                    BluetoothUsageTracker.stopTracking()
                } else {
                    BluetoothUsageTracker.startTracking(address, info.name)
                }
            }
            if (!address.isNullOrBlank() && level != null) {
                BluetoothUsageTracker.postLevel(level, address)
            }
        }
        return Unit
    }
}
