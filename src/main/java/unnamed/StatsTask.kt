package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

/**
 * Work on the stored battery statistics, run on BluetoothUsageTracker's scope under its mutex.
 * Kind 1 resets one headset (address): its statistics are removed, and when it is the headset
 * being tracked the tracker starts over for it.
 */
class StatsTask(
    private val kind: Byte,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
    private val address: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (kind.toInt() != 1) return
        BluetoothUsageTracker.mutex.withLock {
            val stats = AppPreferences.audioStats
            stats.update(stats.value.filterNot { it.address == address })
            if (BluetoothUsageTracker.activeAddress == address) {
                BluetoothUsageTracker.reset()
            }
            AppLogs.logger.setTag("BT/Usage")
            AppLogs.logger.info("Usage data cleared for one device")
        }
    }
}
