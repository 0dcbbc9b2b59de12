package unnamed

import android.bluetooth.BluetoothDevice
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Handles a device disconnection (variant 0: A2DP, otherwise LE Audio):
 * 1. Remember the active device and whether LE Audio is active
 * 2. Remove the device from the A2DP or LE repository
 * 3. For A2DP, clear the device's cached state
 * 4. Reapply the transport if needed and wait when the active device changed
 */
class DeviceDisconnectCoroutine(
    private val device: BluetoothDevice?,
    private val service: BluetoothCodecRepository,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val variant: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        when (variant) {
            0 -> disconnectA2dp()
            else -> disconnectLe()
        }
    }

    private suspend fun disconnectA2dp() {
        val log = AppLogs.logger
        log.setTag("RX/State")
        log.info("Device disconnected %s", BaseQuery.describeDevice(device))

        // Captured before the repository removal so a change of active device can be detected
        // afterwards.
        val activeAddr = service.getActiveDevice()?.address
        // Read before removal; it decides whether the transport is reapplied.
        val wasLe = service.isLeAudioActive()
        service.a2dpRepo.removeDevice(device)
        // A null device or address skips eviction of both caches.
        device?.address?.let { addr ->
            service.manualSwitcher.cache.remove(addr)
            service.statusCache.remove(addr)
        }

        if (wasLe) {
            log.setTag("BT/LeAudio")
            log.info("Background A2DP device dropped; LE stays active")
        } else {
            service.applyTransport(false)
            // Waits only when the active address changed; null before and after counts as
            // unchanged.
            service.getActiveDevice().let { new: BluetoothDevice? ->
                if (new?.address != activeAddr) service.awaitReady()
            }
        }
    }

    private suspend fun disconnectLe() {
        val log = AppLogs.logger
        log.setTag("RX/LeState")
        log.info("LE Audio device disconnected %s", BaseQuery.describeDevice(device))

        val activeAddr = service.getActiveDevice()?.address
        // Holds whether LE Audio is active, read before disconnecting.
        val wasA2dp = service.isLeAudioActive()
        service.leAudioRepo.removeDevice(device)

        // When LE Audio was not active, nothing is reapplied.
        if (!wasA2dp) {
            log.setTag("BT/LeAudio")
            log.info("Background LE device dropped; A2DP stays active")
        } else {
            service.applyTransport(true)
            service.getActiveDevice().let { new: BluetoothDevice? ->
                if (new?.address != activeAddr) service.awaitReady()
            }
        }
    }
}
