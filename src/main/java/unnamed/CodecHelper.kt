package unnamed

import android.bluetooth.BluetoothCodecConfig
import android.bluetooth.BluetoothCodecStatus
import android.bluetooth.BluetoothDevice
import com.jaltelin.bluetooth_codec_converter.data.codec.BluetoothCodecStatusCompat
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecUtilsKt
import com.jaltelin.bluetooth_codec_converter.data.codec.getCodecTypeCompat
import com.jaltelin.bluetooth_codec_converter.domain.model.device.BluetoothDeviceInfo
import com.jaltelin.bluetooth_codec_converter.domain.model.device.BluetoothDeviceModel

/** Turns the stack's codec status into what the codec repository holds and the screens show. */
object CodecHelper {

    /**
     * One codec status read: the config in use, the codecs the headset can take (codec type to
     * name, in the stack's order) with their configs, and the codecs the phone supports.
     */
    class Snapshot(
        @JvmField val config: BluetoothCodecConfig?,
        @JvmField val capabilities: LinkedHashMap<Int, String>,
        @JvmField val options: List<BluetoothCodecConfig>,
        @JvmField val local: List<BluetoothCodecConfig>,
    )

    @JvmStatic
    fun buildSnapshot(status: BluetoothCodecStatus?, config: BluetoothCodecConfig?): Snapshot {
        val selectable = if (status == null) emptyList() else BluetoothCodecStatusCompat.getCodecsSelectableCapabilities(status)
        val local = if (status == null) emptyList() else BluetoothCodecStatusCompat.getCodecsLocalCapabilities(status)
        return Snapshot(config, namesOf(selectable), selectable, local)
    }

    /** Everything an update depends on, so an unchanged status for the same device can be skipped. */
    @JvmStatic
    fun stateKey(status: BluetoothCodecStatus?, config: BluetoothCodecConfig?, address: String?): String =
        listOf(address, config, status).joinToString("|")

    /** The device's Bluetooth class as the stack gives it (hex), null when unknown. */
    @JvmStatic
    fun deviceLabel(device: BluetoothDevice): String? = device.bluetoothClass?.toString()

    @JvmStatic
    fun buildDeviceModel(device: BluetoothDevice?, battery: Int, snapshot: Snapshot): BluetoothDeviceModel {
        val info = device?.let {
            BluetoothDeviceInfo(
                name = it.name,
                mac = it.address,
                // -1: the headset reports no battery level (the device card shows it as unknown).
                batteryLevel = battery,
                deviceClass = deviceLabel(it),
                isDualModeCapable = it.type == BluetoothDevice.DEVICE_TYPE_DUAL,
            )
        }
        return BluetoothDeviceModel(
            deviceInfo = info,
            localCodec = namesOf(snapshot.local).values.toList(),
            localCodecConfigs = snapshot.local,
            codecConfig = snapshot.config,
            selectableCodecMap = snapshot.capabilities,
            selectableCodecConfigs = snapshot.options,
        )
    }

    private fun namesOf(configs: List<BluetoothCodecConfig>): LinkedHashMap<Int, String> {
        val names = LinkedHashMap<Int, String>()
        for (config in configs) names.putIfAbsent(config.getCodecTypeCompat(), CodecUtilsKt.extractCodecName(config))
        return names
    }
}
