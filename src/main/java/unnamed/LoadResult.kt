package unnamed

/** One read of the Bluetooth dump: the decoded packets, or why there are none. */
sealed class LoadResult {
    class Success(@JvmField val packets: List<CodecCacheKey>) : LoadResult()

    class Failure(@JvmField val reason: LoadFailureReason) : LoadResult()
}
