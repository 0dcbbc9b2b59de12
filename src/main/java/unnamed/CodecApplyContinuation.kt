package unnamed

import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothCodecConfig
import android.bluetooth.BluetoothDevice

/**
 * Applies the given codec parameters through the controller's codec manager,
 * reporting to the controller's codec listener.
 */
class CodecApplyContinuation(
    private val controller: CodecChangeController,
    private val sampleRate: Int,
    private val bitDepth: Int,
    private val policyOverride: Int,
    private val deviceProfile: Int,
    private val waitTimeoutMillis: Long,
    private val primaryCodec: BluetoothCodecConfig?,
    private val activeCodec: BluetoothCodecConfig?,
    private val a2dp: BluetoothA2dp?,
    private val device: BluetoothDevice?,
    private val profileMode: Int?,
) {
    suspend fun run() {
        // All constructor values are forwarded in declaration order, with the controller's
        // listener placed before profileMode. The manager and listener are read from the
        // controller at call time.
        controller.codecManager.applyCodec(
            sampleRate,
            bitDepth,
            policyOverride,
            deviceProfile,
            waitTimeoutMillis,
            primaryCodec,
            activeCodec,
            a2dp,
            device,
            controller.codecListener,
            profileMode,
        )
    }
}
