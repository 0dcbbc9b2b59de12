package unnamed

import com.jaltelin.bluetooth_codec_converter.domain.model.device.BluetoothDeviceModel
import kotlin.coroutines.Continuation

/**
 * The home screen's combine of a flag and the headset (label 0): with the flag set, the headset's
 * name (empty when there is no model, info or name); with it clear, null. The first commit's
 * other labels, library internals nothing in the app creates, are in DeviceInfoCollector.kt (the first commit's file, left out).
 */
class DeviceInfoCollector(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @JvmField val label: Byte,
) : suspend (Any?, Any?) -> Any? {

    override suspend fun invoke(p1: Any?, p2: Any?): Any? {
        val flag = p1 as Boolean
        val model = p2 as BluetoothDeviceModel?
        // A true flag with a missing model, info or name gives an empty string. A false flag
        // always gives null.
        return if (flag) model?.deviceInfo?.name ?: "" else null
    }
}
