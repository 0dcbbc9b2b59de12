package unnamed

import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothCodecConfig
import android.bluetooth.BluetoothDevice
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Applies the given codec parameters through the controller's codec manager,
 * reporting to the controller's codec listener. The controller launches it as a block.
 */
class CodecApplyContinuation(
    private val controller: CodecChangeController,
    private val codecType: Int,
    private val sampleRate: Int,
    private val bitsPerSample: Int,
    private val channelMode: Int,
    private val codecSpecific1: Long,
    private val primaryCodec: BluetoothCodecConfig?,
    private val activeCodec: BluetoothCodecConfig?,
    private val a2dp: BluetoothA2dp?,
    private val device: BluetoothDevice?,
    private val sampleRateHopCodec: Int?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // All constructor values are forwarded in declaration order, with the controller's
        // listener placed before the sample-rate hop codec. The manager and listener are read
        // from the controller at call time.
        controller.codecManager.applyCodec(
            codecType,
            sampleRate,
            bitsPerSample,
            channelMode,
            codecSpecific1,
            primaryCodec,
            activeCodec,
            a2dp,
            device,
            controller.codecListener,
            sampleRateHopCodec,
        )
    }
}
