package unnamed

/**
 * Forwards collection to [upstream], wrapping the collector in a
 * [StateDispatcher] whose mode depends on [variant].
 */
internal class WrappedFlow(
    private val upstream: CacheFlow,
    private val variant: Int,
) : CacheFlow {
    override suspend fun collect(collector: FlowCollector2) {
        // Variants 0 to 2 map to modes 8 to 10. Every other value, including negatives, gets mode
        // 11.
        when (variant) {
            0 -> upstream.collect(StateDispatcher(collector, 8))
            1 -> upstream.collect(StateDispatcher(collector, 9))
            2 -> upstream.collect(StateDispatcher(collector, 10))
            else -> upstream.collect(StateDispatcher(collector, 11))
        }
    }
}
