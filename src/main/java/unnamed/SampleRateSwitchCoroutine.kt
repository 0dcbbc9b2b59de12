package unnamed

import com.jaltelin.bluetooth_codec_converter.R
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecUtils
import com.jaltelin.bluetooth_codec_converter.data.codec.getCodecTypeCompat
import com.jaltelin.bluetooth_codec_converter.services.AutoSwitchService

/**
 * Determines target sample rate from [CodecUtils.getSourceSampleRateType] (adaptive sampling setting)
 * and applies it if different.
 */
suspend fun AutoSwitchService.switchSampleRate(sourceSRate: Int?) {
    // Publish the source sample rate, also when it is unknown
    codecController().sourceSampleRate.publish(sourceSRate)
    if (sourceSRate == null)
        return

    Logging.tag("SVC/Dump")
    Logging.debug("Source sample rate: %d Hz", sourceSRate)

    // When skipped, the rate is still published and logged but never applied.
    if (AppContainer.skipAdaptiveSampling.get())
        return

    // First available config with the same codec type as the current one
    val config = codecController().configs
        .firstOrNull {
            // With no current config nothing matches, so the function returns without switching.
            val current = codecController().currentConfig
            current != null && it.getCodecTypeCompat() == current.getCodecTypeCompat()
        }
        ?: return

    val newSampleRate = CodecUtils.getSourceSampleRateType(
        config.sampleRate,
        sourceSRate.toString(),
        AppContainer.adaptiveSamplingMode.get()
    ) ?: return

    // An unchanged rate causes no switch; with no current config the switch still proceeds.
    if (codecController().currentConfig != null && newSampleRate == codecController().currentConfig!!.sampleRate) {
        return
    }

    val adaptiveSwitched = AppContainer.adaptiveSamplingSwitched.get()
    val srToast = if (adaptiveSwitched)
        SampleRateToast(R.string.toast_adaptive_sampling_switched, CodecUtils.getSampleRateLabel(newSampleRate))
    else {
        EmptyNotice()
    }

    // Without a current config oldBPS is 0; it is passed on only when sameNomAsSourceBitsPerSample
    // is set.
    val oldBPS = codecController().currentConfig?.bitsPerSample ?: 0
    switchCodec(
        codecController(),
        config.getCodecTypeCompat(),
        newSampleRate,
        if (AppContainer.sameNomAsSourceBitsPerSample.get()) oldBPS else 0,
        srToast,
        24
    )
}
