/*
 * After waiting delayMs, checks whether the sink kept a codec other than the one held in the
 * controller's pendingHdCodec. It compares against the adapter's current device and codec config.
 * On a mismatch it logs a masked warning and sets the repository's codecUnsupported flag.
 */
package unnamed

import com.jaltelin.bluetooth_codec_converter.data.codec.getCodecTypeCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation
import java.util.Locale

class CodecChangeRejectHandler(
    private val delayMs: Long,
    private val controller: CodecChangeController,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        delay(delayMs)

        // No pending request means there is nothing to verify.
        val pending = controller.pendingHdCodec ?: return
        val currentDevice = controller.bluetoothState.adapter.currentDevice()

        // A device switch or a change still underway skips the check and leaves pendingHdCodec set
        // for a later run.
        if (currentDevice?.address != pending.address || controller.codecChangePending) {
            return
        }

        if (controller.deferredJob?.isActive == true) {
            return
        }

        val config = controller.bluetoothState.adapter.codecConfig
        val actualCodec = config?.getCodecTypeCompat()
        // Cleared before comparing, so each request is judged once even when the codec matches or
        // the config is null.
        controller.pendingHdCodec = null

        if (actualCodec == null || actualCodec == pending.requested) {
            return
        }

        // Only the last octet of the address goes into the log.
        val address = pending.address
        val deviceRef = if (address.isBlank()) {
            "<no-mac>"
        } else {
            val parts = address.split(":")
            // For example, 00:11:22:33:44:ab gives XX:XX:XX:XX:XX:AB, while any other part count
            // masks the whole address.
            if (parts.size != 6) {
                "XX:XX:XX:XX:XX:XX"
            } else {
                "XX:XX:XX:XX:XX:" + parts[5].uppercase(Locale.ROOT)
            }
        }

        val logger = AppLogs.logger
        logger.setTag("BT/Codec")
        logger.warn(
            "Codec change rejected by sink for %s: requested=%d actual=%d (%s)",
            deviceRef,
            pending.requested,
            actualCodec,
            pending.name,
        )
        // The home screen's codec-rejected card follows this flag.
        controller.bluetoothState.repository.codecUnsupported.value = true
    }
}
