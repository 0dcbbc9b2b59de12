package unnamed

import android.bluetooth.BluetoothCodecStatus
import android.bluetooth.BluetoothDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.sync.withLock

internal class CodecChangeWorker(
    private val first: Any?,
    private val second: Any?,
    private val kind: Byte,
) {
    suspend fun run(scope: CoroutineScope) {
        // A zero kind means first is a channel of device and codec-status pairs and second an
        // BluetoothCodecRepository; any other kind treats both as strings (a headset's address
        // and name) for BluetoothUsageTracker.
        if (kind == 0.toByte()) {
            val audioRoutes = second as BluetoothCodecRepository
            @Suppress("UNCHECKED_CAST")
            val codecChanges = first as ReceiveChannel<Pair<BluetoothDevice, BluetoothCodecStatus>>
            // The loop runs until the channel is closed.
            for ((btDevice, status) in codecChanges) {
                // Only devices that become active within the retries get their codec status applied.
                val t = audioRoutes.awaitTask(btDevice, 3, 250L)
                if (t == null) {
                    val log = LogFactory.tag("RX/Codec")
                    log.logWarning("Ignored codec change for background device %s", BluetoothCodecUtils.describeDevice(btDevice))
                    continue
                }
                audioRoutes.prepareCodecUpdate()
                audioRoutes.applyCodecStatus(status)
            }
        } else {
            val mutex = BluetoothUsageTracker.mutex
            // Recording holds the tracker's shared mutex, so concurrent workers never
            // interleave their updates.
            mutex.withLock {
                BluetoothUsageTracker.startTracking(first as String, second as String)
            }
        }
    }
}
