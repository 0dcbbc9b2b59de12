package unnamed

import android.os.Bundle
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecExtensionsKt
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecUtils

/**
 * The result of the current codec options sheet: the picked sample rate, bits per sample and
 * channel mode (indices into the sheet's lists, 0 standing for none) and, for LDAC/LHDC, the
 * picked quality are applied to codec [codecType] through the repository's setCodec.
 */
class ApplyCodecAction(
    private val codecName: String,
    private val presenter: DialogPresenter,
    private val codecType: Int,
    private val sampleRates: ArrayList<*>,
    private val bitsPerSampleOptions: ArrayList<*>,
    private val channelModes: ArrayList<*>,
) : (Bundle) -> Unit, () -> Unit {

    override fun invoke(result: Bundle) {
        fun pick(list: ArrayList<*>, key: String): Int =
            if (result.containsKey(key)) (list.getOrNull(result.getInt(key)) as? Number)?.toInt() ?: 0 else 0
        val repository = presenter.model.controller
        val quality: Long = when {
            !result.containsKey("quality") -> repository.currentConfig?.codecSpecific1 ?: 0L
            CodecExtensionsKt.isLdac(codecName) -> CodecUtils.getLdacQualityIndexMap()[result.getInt("quality")] ?: 0L
            else -> CodecUtils.getOptionsListLHDC().values.elementAtOrNull(result.getInt("quality")) ?: 0L
        }
        repository.setCodec(
            codecType, pick(channelModes, "channel_mode"), pick(sampleRates, "sample_rate"),
            pick(bitsPerSampleOptions, "bits_per_sample"), quality, EmptyNotice()
        )
    }

    /** As the positive button's action nothing more is knowable: the sheet's save hands the picks to [invoke]. */
    override fun invoke() = Unit
}
