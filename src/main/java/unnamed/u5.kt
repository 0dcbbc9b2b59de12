/*
 * Forces a saved codec configuration back onto one Bluetooth device when its current config drifts
 * from it, with bounded and spaced retries. run checks the stored settings and the selectable
 * codecs, asks findCodecDrift for differences, then bumps a per-address attempt count in
 * store.retryTracker under its lock. It waits a backoff that grows with the attempt number, then
 * applySaved passes the stored parameters to codecChangeController. The count is cleared when the
 * lock is off, the codec isn't selectable, or no drift is found, so the next drift starts again at
 * attempt 1.
 */
package unnamed

import android.bluetooth.BluetoothCodecConfig
import android.os.SystemClock
import com.jaltelin.bluetooth_codec_converter.data.codec.codecTypeCompat
import kotlinx.coroutines.delay
import timber.log.Timber
import java.util.Locale

/**
 *
 * Only runs when:
 *  - The user has explicitly enabled "aggressive lock" for this device
 *  - The connected device matches the locked address (safety first)
 *  - A default codec is stored for this device
 *
 */
internal class CodecDriftEnforcer(private val store: DeviceStore,
                                  private val address: String,
                                  private val codecConfig: BluetoothCodecConfig
) {

    /** Runs one enforcement attempt. */
    suspend fun run() {
        val deviceSettings = AppSettings.deviceCodecSettings.get()
        val settings = deviceSettings.find { it.mac == address }
            ?: return

        // A null flag counts as off.
        if (settings.isAggressiveLock != true) {
            store.retryTracker.clear(address)
            return
        }

        val desired = settings.defaultCodec ?: return

        val supported = store.connection.profile.codecsSelectableCapabilities
        // Stops when the saved codec is not selectable, so enforcement does not keep requesting a
        // codec the profile cannot take.
        if (supported.isEmpty() || supported.none { it.codecTypeCompat == desired }) {
            Timber.tag("BT/Lock").w("Saved codec %d not selectable for %s; skipping lock.", desired, maskAddress(address))
            store.retryTracker.clear(address)
            return
        }

        val configs = findCodecDrift(settings, codecConfig)
        if (configs.isEmpty()) { store.retryTracker.clear(address); return }

        // Counts attempts made within the retry window; -1 once the limit is reached.
        val tracker = store.retryTracker
        val attemptCount = synchronized(tracker.lock) {
            val now = SystemClock.elapsedRealtime()
            val lastAttempt = tracker.lastAttemptAt[address] ?: 0L
            var previous = 0
            // Within 3000 ms of the last counted attempt the count grows 1, 2, 3 and the fourth
            // call gets -1; after a longer gap previous stays 0 and counting restarts at 1.
            if (now - lastAttempt <= RETRY_WINDOW_MS) {
                previous = tracker.attempts[address] ?: 0
            }
            // A give-up does not update lastAttemptAt, so the window runs from the last counted
            // attempt.
            if (previous >= LOCK_MAX_RETRIES) {
                -1
            } else {
                val next = previous + 1
                tracker.attempts[address] = next
                tracker.lastAttemptAt[address] = now
                next
            }
        }
        val isGiveUp = attemptCount < 0

        if (isGiveUp) {
            Timber.tag("BT/Lock").e("Max retries reached (%d) for %s. Stopping enforcement to prevent loop.", LOCK_MAX_RETRIES, maskAddress(address))
            return
        }

        val driftText = configs.joinToString(",") { it.toString() }
        Timber.tag("BT/Lock").w("Drift detected for %s [%s] attempt=%d, forcing saved config", maskAddress(address), driftText, attemptCount)
        // Waits 200, 400 or 600 ms for attempts 1 to 3.
        delay(BACKOFF_STEP_MS * attemptCount)
        applySaved(settings, desired)
    }

    private fun applySaved(deviceCodecSettings: DeviceCodecSettings, codec: Int) {
        val device = store.connection.profile.device
        // Checked again after the delay, since the connected device may have changed or
        // disconnected while waiting.
        if (device == null || device.address != address) return

        store.codecChangeController.applyCodecChange(
            codec,
            deviceCodecSettings.sampleRate,
            deviceCodecSettings.bitsPerSample,
            deviceCodecSettings.channelMode,
            deviceCodecSettings.codecSpecific1,
            CodecApplyOptions()
        )
    }

    /** Hides all but the last octet of a MAC address for logging. */
    private fun maskAddress(mac: String): String {
        // "aa:bb:cc:dd:ee:ff" becomes "XX:XX:XX:XX:XX:FF"; a string without six colon-separated
        // parts is masked entirely.
        if (mac.isBlank()) return "<no-mac>"
        val parts = mac.split(":")
        return if (parts.size != 6) {
            "XX:XX:XX:XX:XX:XX"
        } else {
            "XX:XX:XX:XX:XX:" + parts[5].uppercase(Locale.ROOT)
        }
    }

    private companion object {
        const val LOCK_MAX_RETRIES = 3
        const val BACKOFF_STEP_MS = 200L
        const val RETRY_WINDOW_MS = 3000L
    }
}
