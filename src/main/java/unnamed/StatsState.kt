package unnamed

/** What the HCI visualizer screen shows: loading, a failed load, or the loaded packet counters. */
sealed class StatsState

object LoadingState : StatsState()

/** A load that failed; [kind] picks the screen's title, subtitle and icon. */
data class ErrorState(@JvmField val kind: LoadFailureReason) : StatsState()

/** Counters of the packets loaded so far; [durationUs] is 0 until two packets exist. */
data class LoadedState(
    @JvmField val packetCount: Int,
    @JvmField val commandCount: Int,
    @JvmField val aclCount: Int,
    @JvmField val durationUs: Long,
    @JvmField val latestTimestamp: Long,
    @JvmField val isLive: Boolean,
) : StatsState()
