package unnamed

/** Signal strength samples in dBm: how many, the last, min, max, mean, and from how many devices. */
data class BleRssiStats(
    @JvmField val samples: Int,
    @JvmField val latest: Int?,
    @JvmField val min: Int,
    @JvmField val max: Int,
    @JvmField val average: Int,
    @JvmField val deviceCount: Int,
) {
    companion object {
        @JvmField val EMPTY = BleRssiStats(0, null, 0, 0, 0, 0)
    }
}
