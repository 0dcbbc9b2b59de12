package unnamed

import android.bluetooth.BluetoothCodecConfig
import com.jaltelin.bluetooth_codec_converter.R
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecExtensionsKt
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecUtils
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecUtilsKt
import com.jaltelin.bluetooth_codec_converter.domain.model.device.BluetoothDeviceModel
import com.jaltelin.bluetooth_codec_converter.services.AutoSwitchService

/**
 * What the auto-switch service does with the repository's connection state and device (the
 * service creates kind 0): connected, the notification shows the device and its codec;
 * otherwise it shows the state's message.
 */
class ServiceLambda(
    private val service: AutoSwitchService,
    private val kind: Int,
) : (ConnectionStatus?, BluetoothDeviceModel?) -> Unit {

    override fun invoke(status: ConnectionStatus?, model: BluetoothDeviceModel?) {
        if (status == ConnectionStatus.CONNECTED_DEVICES) {
            service.applyDeviceModel(model)
            service.notificationTitle = null
            service.notificationIcon = R.drawable.ic_headphones
            service.curNotification.notification.icon = R.drawable.ic_headphones
            service.updateNotification(true)
        } else {
            service.applyDeviceModel(null)
            service.notificationTitle = status?.messageResId
            service.notificationIcon = R.drawable.ic_device_not_connected
            service.curNotification.notification.icon = R.drawable.ic_device_not_connected
            service.updateNotification(false)
        }
    }
}

/**
 * Copies the device name, battery and codec of [model] into the fields the notification is built
 * from; null clears them.
 */
internal fun AutoSwitchService.applyDeviceModel(model: BluetoothDeviceModel?) {
    val info = model?.deviceInfo
    lastForegroundPackage = info?.name ?: ""
    lastBatteryLevel = info?.batteryLevel ?: -1
    val config: BluetoothCodecConfig? = model?.codecConfig
    if (config == null) {
        lastCodec = ""
        lastCodecQuality = ""
        lastCodecBitsPerSample1 = ""
        lastCodecBitsPerSample2 = ""
        lastCodecQualityLossless = ""
        return
    }
    // The name the repository lists for the codec type, else the one the config spells out.
    lastCodec = model.selectableCodecMap[config.codecType] ?: CodecUtilsKt.extractCodecName(config)
    lastCodecQuality = CodecUtils.getSampleRateLabel(config.sampleRate)
    lastCodecBitsPerSample1 = CodecUtils.getBitsPerSampleName(config.bitsPerSample) + " bit"
    lastCodecBitsPerSample2 = CodecUtils.getChannelModeName(config.channelMode)
    lastCodecQualityLossless = when {
        CodecExtensionsKt.isLdac(lastCodec) -> CodecUtils.getLdacQualityName(config.codecSpecific1)
        CodecExtensionsKt.isLhdc(lastCodec) -> CodecUtils.getLhdcQualityName(config.codecSpecific1)
        else -> ""
    }
}
