package unnamed

import kotlinx.serialization.Serializable

/**
 * Battery statistics of one headset, kept per address in the settings (AppPreferences.audioStats)
 * and updated by BluetoothUsageTracker. Times connected and playing count from the start of the
 * current charge cycle; a level of -1 (and a levelChangedAtMillis of -1) means not known yet.
 *
 * - lastLevel: the last level read; lowestLevel: the lowest in this cycle; cycleStartLevel: the
 *   level the cycle started at.
 * - batteryUsed: points lost while connected; externalUsed: points lost while away (between a
 *   disconnect and the next reading).
 * - timeTrackedMs / playbackMs: time connected / playing in this cycle; cycleStartedAt: wall
 *   time the cycle started; lastSeenEpochMs: wall time of the last update.
 * - samples: the last readings that dropped (at most 12); levelChangedAtMillis: timeTrackedMs when
 *   the level last changed; cycles: the last finished cycles, newest first (at most 5).
 */
@Serializable
data class AudioStats(
    @JvmField val address: String,
    @JvmField val name: String = "",
    @JvmField val lastLevel: Int = -1,
    @JvmField val lowestLevel: Int = -1,
    @JvmField val cycleStartLevel: Int = -1,
    @JvmField val batteryUsed: Int = 0,
    @JvmField val externalUsed: Int = 0,
    @JvmField val timeTrackedMs: Long = 0L,
    @JvmField val playbackMs: Long = 0L,
    @JvmField val cycleStartedAt: Long = 0L,
    @JvmField val lastSeenEpochMs: Long = 0L,
    @JvmField val samples: List<@Serializable(with = DrainSampleSerializer::class) DrainSample> = emptyList(),
    @JvmField val levelChangedAtMillis: Long = -1L,
    @JvmField val cycles: List<@Serializable(with = UsageCycleSerializer::class) UsageCycle> = emptyList(),
) {
    companion object {
        /**
         * A copy as the Java callers make it: every value but the address is given, and a value
         * whose bit (1 for name up to 13 for cycles) is set in keep is taken from stats instead.
         */
        @JvmStatic
        fun copy(
            stats: AudioStats, name: String?, lastLevel: Int, lowestLevel: Int, cycleStartLevel: Int,
            batteryUsed: Int, externalUsed: Int, timeTrackedMs: Long, playbackMs: Long,
            cycleStartedAt: Long, lastSeenEpochMs: Long, samples: List<DrainSample>?,
            levelChangedAtMillis: Long, cycles: List<UsageCycle>?, keep: Int
        ): AudioStats {
            fun kept(bit: Int) = keep and (1 shl bit) != 0
            return AudioStats(
                stats.address,
                if (kept(1) || name == null) stats.name else name,
                if (kept(2)) stats.lastLevel else lastLevel,
                if (kept(3)) stats.lowestLevel else lowestLevel,
                if (kept(4)) stats.cycleStartLevel else cycleStartLevel,
                if (kept(5)) stats.batteryUsed else batteryUsed,
                if (kept(6)) stats.externalUsed else externalUsed,
                if (kept(7)) stats.timeTrackedMs else timeTrackedMs,
                if (kept(8)) stats.playbackMs else playbackMs,
                if (kept(9)) stats.cycleStartedAt else cycleStartedAt,
                if (kept(10)) stats.lastSeenEpochMs else lastSeenEpochMs,
                if (kept(11) || samples == null) stats.samples else samples,
                if (kept(12)) stats.levelChangedAtMillis else levelChangedAtMillis,
                if (kept(13) || cycles == null) stats.cycles else cycles,
            )
        }
    }
}
