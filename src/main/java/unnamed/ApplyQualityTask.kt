package unnamed

import com.jaltelin.bluetooth_codec_converter.data.codec.CodecUtils
import com.jaltelin.bluetooth_codec_converter.data.codec.getCodecTypeCompat
import kotlinx.coroutines.CoroutineScope

/**
 * Applies the playback quality chosen in the LDAC (kind 2) or LHDC (kind 3) quality sheet: the
 * option at [quality] becomes the connected device's saved codec-specific value (what the sheets
 * preselect next time) and is sent with the current codec config. An index outside the options
 * changes nothing.
 */
class ApplyQualityTask(
    private val presenter: DialogPresenter,
    private val quality: Int,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val value: Long = (if (kind == 2) CodecUtils.getLdacQualityIndexMap()[quality]
        else CodecUtils.getOptionsListLHDC().values.elementAtOrNull(quality)) ?: return
        val repository = presenter.model.controller
        val address = repository.connectedDevice()?.address
        val saved = AppSettings.instance.deviceCodecSettings2
        val device = saved.value.firstOrNull { it.mac == address }
        if (device != null) {
            saved.emit(saved.value.replaceItem(device, device.copy(codecSpecific1 = value)))
        }
        val current = repository.currentConfig ?: return
        repository.setCodec(
            current.getCodecTypeCompat(), current.channelMode, current.sampleRate,
            current.bitsPerSample, value, EmptyNotice()
        )
    }
}
