package unnamed

import android.os.Looper
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** How the tracker tells a recharge from a passing rise: a jump of 15 points waits 5 minutes. */
@RunWith(RobolectricTestRunner::class)
class BatteryCycleHoldTest {

    private fun stats() = BluetoothUsageTracker.usageFlow.value!!

    @Test
    fun aRiseIsHeldFiveMinutesAndThenClosesTheCycle(): Unit = runBlocking {
        AppPreferences.audioStats.value = emptyList()
        BluetoothUsageTracker.connectedBaseline = 0L
        BluetoothUsageTracker.activeBaseline = 0L
        BluetoothUsageTracker.startTracking("AA:BB:CC:DD:EE:F1", "Buds")
        BluetoothUsageTracker.recordLevel(60, 0L)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        BluetoothUsageTracker.recordLevel(40, 0L)
        // 18 points up is held back; the next reading drops it and is recorded as usual.
        BluetoothUsageTracker.recordLevel(58, 0L)
        assertEquals(40, stats().lastLevel)
        BluetoothUsageTracker.recordLevel(41, 0L)
        assertEquals(41, stats().lastLevel)
        assertEquals(0, stats().cycles.size)
        // A rise that stays for 5 minutes is a recharge: the 60 % -> 40 % cycle is kept.
        BluetoothUsageTracker.recordLevel(70, 0L)
        assertEquals(41, stats().lastLevel)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        assertEquals(70, stats().lastLevel)
        assertEquals(70, stats().cycleStartLevel)
        val cycle = stats().cycles.single()
        assertEquals(60, cycle.startBatteryLevel)
        assertEquals(40, cycle.endBatteryLevel)
        BluetoothUsageTracker.stopTracking()
    }
}
