package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test

/** The headset battery rules the stats screen and the notification show: drain, time left, charge cycles. */
class BatteryRulesTest {

    private fun stats(
        lastLevel: Int, samples: List<DrainSample>, timeTracked: Long, levelChangedAt: Long,
        lowest: Int = lastLevel, cycleStart: Int = 100, externalUsed: Int = 0,
    ) = AudioStats("AA:BB:CC:DD:EE:F0", "Buds", lastLevel, lowest, cycleStart, 100 - lastLevel, externalUsed,
        timeTracked, 0L, 1_000L, 0L, samples, levelChangedAt, emptyList())

    @Before
    fun baselines() {
        BluetoothUsageTracker.connectedBaseline = 0L
        BluetoothUsageTracker.activeBaseline = 0L
    }

    @Test
    fun drainPerHourAndTimeLeftComeFromTheDrop() {
        // 80 % -> 60 % over one hour connected: 20 points an hour, 5 h for a full charge.
        val s = stats(60, listOf(DrainSample(80, 0, 0L, 0L), DrainSample(60, 0, 3_600_000L, 0L)),
            timeTracked = 4_200_000L, levelChangedAt = 3_600_000L)
        assertEquals(20.0, InternalUtils.calculateSpeed(s)!!, 1e-9)
        assertEquals(18_000_000L, InternalUtils.calculateRatio(s))
        // 60 % of 5 h, less the 10 minutes since the level last changed.
        assertEquals(10_200_000L, InternalUtils.estimateRemainingTime(s))
    }

    @Test
    fun drainAwayFromThePhoneAndShortDropsDoNotCount() {
        // 5 of the 20 points were lost while away: 15 over the hour.
        val away = stats(60, listOf(DrainSample(80, 0, 0L, 0L), DrainSample(60, 5, 3_600_000L, 0L)),
            timeTracked = 3_600_000L, levelChangedAt = 3_600_000L, externalUsed = 5)
        assertEquals(15.0, InternalUtils.calculateSpeed(away)!!, 1e-9)
        // Under 10 points, or under 15 minutes, gives no estimate yet.
        val short = stats(75, listOf(DrainSample(80, 0, 0L, 0L), DrainSample(75, 0, 3_600_000L, 0L)),
            timeTracked = 3_600_000L, levelChangedAt = 3_600_000L)
        assertNull(InternalUtils.calculateSpeed(short))
        assertNull(InternalUtils.estimateRemainingTime(short))
    }

    @Test
    fun aRiseOfFifteenOverTheLowestClosesTheCycle() {
        val s = stats(20, listOf(DrainSample(90, 0, 0L, 0L), DrainSample(20, 0, 7_200_000L, 0L)),
            timeTracked = 7_200_000L, levelChangedAt = 7_200_000L, lowest = 20, cycleStart = 90)
        // 10 points up is not a charge: the cycle goes on.
        val still = RechargeCycleUpdater(30, 20, 0, s.address, 0L).invoke(s) as AudioStats
        assertEquals(0, still.cycles.size)
        assertEquals(20, still.lowestLevel)
        // 20 points up: the cycle 90 % -> 20 % is kept with its drain, and a new one starts at 40 %.
        val charged = RechargeCycleUpdater(40, 20, 0, s.address, 5_000L).invoke(s) as AudioStats
        val cycle = charged.cycles.single()
        assertEquals(90, cycle.startBatteryLevel)
        assertEquals(20, cycle.endBatteryLevel)
        assertEquals(7_200_000L, cycle.connectedMillis)
        assertEquals(5_000L, cycle.endedAt)
        assertEquals(70, cycle.ratePoints)
        assertEquals(40, charged.cycleStartLevel)
        assertEquals(40, charged.lowestLevel)
        assertEquals(0, charged.batteryUsed)
    }
}
