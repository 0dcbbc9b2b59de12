package unnamed

/** One row of the HCI packet list: the packet and its label (name, summary, whether it reports a failure). */
data class PacketEntry(
    @JvmField val packet: CodecCacheKey,
    @JvmField val label: Triple<String, String, Boolean>,
)
