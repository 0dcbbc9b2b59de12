package unnamed

import com.jaltelin.bluetooth_codec_converter.R
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecUtils
import com.jaltelin.bluetooth_codec_converter.data.codec.getCodecTypeCompat
import com.jaltelin.bluetooth_codec_converter.services.AutoSwitchService
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Applies a source sample rate the adaptive-sampling poll settled on. */
class SampleRateSwitchCoroutine(
    private val service: AutoSwitchService,
    private val sourceSRate: Int?,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        service.switchSampleRate(sourceSRate)
    }
}

/**
 * Determines target sample rate from [CodecUtils.getSourceSampleRateType] (adaptive sampling setting)
 * and applies it if different.
 */
suspend fun AutoSwitchService.switchSampleRate(sourceSRate: Int?) {
    // Publish the source sample rate, also when it is unknown
    lastSampleRateKhz = sourceSRate
    if (isConnectedDevices()) updateNotification(true)
    if (sourceSRate == null)
        return

    AppLogs.setTag("SVC/Dump")
    AppLogs.debug("Source sample rate: %d Hz", sourceSRate)

    // When skipped, the rate is still published and logged but never applied.
    if (AppPreferences.sampleRateMonitorOnly.get())
        return

    // First available config with the same codec type as the current one
    val config = repository.codecOptions
        .firstOrNull {
            // With no current config nothing matches, so the function returns without switching.
            val current = repository.currentConfig
            current != null && it.getCodecTypeCompat() == current.getCodecTypeCompat()
        }
        ?: return

    val newSampleRate = CodecUtils.getSourceSampleRateType(
        config.sampleRate,
        sourceSRate.toString(),
        AppPreferences.nearestSampleRate.get() != 0
    ) ?: return

    // An unchanged rate causes no switch; with no current config the switch still proceeds.
    if (repository.currentConfig != null && newSampleRate == repository.currentConfig!!.sampleRate) {
        return
    }

    val adaptiveSwitched = AppPreferences.notifyAdaptiveSamplingSwitched.get()
    val srToast = if (adaptiveSwitched)
        ToastNotice(R.string.toast_adaptive_sampling_switched, CodecUtils.getSampleRateLabel(newSampleRate))
    else {
        EmptyNotice()
    }

    // Without a current config oldBPS is 0; it is passed on only when sameNomAsSourceBitsPerSample
    // is set.
    val oldBPS = repository.currentConfig?.bitsPerSample ?: 0
    repository.setCodec(
        codecType = config.getCodecTypeCompat(),
        sampleRate = newSampleRate,
        bitsPerSample = if (AppPreferences.bitsPerSampleLocked.get()) oldBPS else 0,
        notice = srToast
    )
}
