/*
 * Starts or ends a playback timing window on BluetoothUsageTracker under its mutex, and does
 * nothing unless an active address is set.
 */
package unnamed

import android.os.SystemClock

class CacheTrimJob(private val enable: Boolean) : BinaryFunction {

    override suspend fun invoke(scope: Any?): Any? {
        val mutex = BluetoothUsageTracker.mutex
        mutex.lock()
        try {
            if (BluetoothUsageTracker.activeAddress != null) {
                if (enable) {
                    // Only a zero start time is replaced, so repeated enables keep the earliest
                    // start.
                    if (BluetoothUsageTracker.playbackStartMs == 0L) {
                        BluetoothUsageTracker.playbackStartMs = SystemClock.elapsedRealtime()
                    }
                } else {
                    // Returning here still runs the finally block, so the mutex is always
                    // released.
                    if (BluetoothUsageTracker.playbackStartMs == 0L) return Unit
                    BluetoothUsageTracker.accumulateUsage(true)
                    BluetoothUsageTracker.playbackStartMs = 0L
                }
            }
        } finally {
            mutex.unlock(null)
        }
        return Unit
    }
}
