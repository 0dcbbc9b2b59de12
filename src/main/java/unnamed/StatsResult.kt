package unnamed

/** The overview of one load: adapter profile, A2DP codec, the device name guessed from the dump, and the traffic. */
data class StatsResult(
    @JvmField val profile: BluetoothProfileInfo,
    @JvmField val codec: A2dpInfo,
    @JvmField val profileGuess: String?,
    @JvmField val counts: StatsSummary,
    @JvmField val packetCount: Int,
    @JvmField val commandCount: Int,
    @JvmField val aclCount: Int,
    @JvmField val durationUs: Long,
    @JvmField val timestamp: Long,
)
