/*
 * Lazily yields the package names of move-to-foreground usage events in event order, skipping the
 * system package "android". It also maps Bluetooth codec type constants to the display names used
 * in logs.
 */
package unnamed

import android.app.usage.UsageEvents
import android.bluetooth.BluetoothCodecConfig

class UsageEventScanner(
    private val events: UsageEvents
) {

    suspend fun SequenceScope<String>.scanEvents() {
        // One Event instance is reused. Each getNextEvent call overwrites it, so its fields must
        // be read before the next call.
        val event = UsageEvents.Event()

        while (events.getNextEvent(event)) {
            val type = event.eventType

            // Interested only in "moved to foreground" events
            if (type != UsageEvents.Event.MOVE_TO_FOREGROUND) continue

            val pkg = event.packageName
            if (pkg == "android") continue

            // yield suspends until the sequence consumer asks for the next element.
            yield(pkg)
        }
    }

    companion object {
        /** The codec's name for the logs, by its BluetoothCodecConfig type. */
        @JvmStatic
        fun codecNameOf(codecType: Int): String = when (codecType) {
            // Unknown types fall through to "type <n>", so for example 99 gives "type 99".
            BluetoothCodecConfig.SOURCE_CODEC_TYPE_SBC -> "SBC"
            BluetoothCodecConfig.SOURCE_CODEC_TYPE_AAC -> "AAC"
            BluetoothCodecConfig.SOURCE_CODEC_TYPE_APTX -> "aptX"
            BluetoothCodecConfig.SOURCE_CODEC_TYPE_APTX_HD -> "aptX HD"
            BluetoothCodecConfig.SOURCE_CODEC_TYPE_LDAC -> "LDAC"
            BluetoothCodecConfig.SOURCE_CODEC_TYPE_LC3 -> "LC3"
            BluetoothCodecConfig.SOURCE_CODEC_TYPE_OPUS -> "Opus"
            else -> "type $codecType"
        }
    }
}
