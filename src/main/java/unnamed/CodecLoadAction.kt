package unnamed

import com.jaltelin.bluetooth_codec_converter.ui.home.BluetoothFragment
import kotlinx.coroutines.flow.combine
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The live rows of the home screen's more-info card, launched on each codec config
 * (BluetoothActionHandler kind 4) in the view's lifecycle scope; [kind] selects the row:
 *  * 0 - the source sample rate, while adaptive sampling is on: the sample rate the stack's
 *        latest A2DP reading (CodecRepository.latestInfo) reports goes to BluetoothActionHandler's
 *        sample-rate kind, which fills the row.
 *  * 1 - the live bitrate, while its setting is on: the latest reading's bitrate in kbps; the row
 *        is hidden while the setting is off.
 */
class CodecLoadAction(
    private val fragment: BluetoothFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : Function2<Any?, Any?, Any?> {

    /** The launch block's entry (scope, continuation), as a compiled suspend lambda is called. */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val completion = p2 as Continuation<Unit>
        val body: suspend () -> Unit = { run() }
        return body.startCoroutineUninterceptedOrReturn(completion)
    }

    suspend fun run() {
        // The stack is read again for the new config.
        CodecRepository.refreshSignal.tryEmit(Unit)
        when (kind) {
            0 -> {
                val handler = BluetoothActionHandler(fragment, 6)
                combine(AppPreferences.adaptiveSamplingEnabled, CodecRepository.latestInfo) { enabled, info ->
                    if (enabled) info?.sampleRate else null
                }.collect { rate ->
                    if (fragment.binding == null) return@collect
                    if (AppPreferences.adaptiveSamplingEnabled.value) {
                        handler.invoke(rate)
                    } else {
                        // 8 is View.GONE: the row shows only with adaptive sampling.
                        fragment.requireBinding().moreInfo.rowSourceSampleRate.visibility = 8
                    }
                }
            }
            else -> {
                combine(AppPreferences.liveBitrateEnabled, CodecRepository.latestInfo) { enabled, info ->
                    Pair(enabled, info?.bitrate)
                }.collect { (enabled, bitrate) ->
                    if (fragment.binding == null) return@collect
                    val details = fragment.requireBinding().moreInfo
                    // 0 and 8 are View.VISIBLE and View.GONE.
                    details.rowLiveBitrate.visibility = if (enabled) 0 else 8
                    // The stack reports bits per second; no reading shows "N/A".
                    details.tvLiveBitrate.text = if (bitrate != null) "${bitrate / 1000L} kbps" else "N/A"
                }
            }
        }
    }
}
