package unnamed

/** One row of the HCI packet list: the packet and its (name, summary) label. */
data class PacketEntry(
    @JvmField val packet: CodecCacheKey,
    @JvmField val label: Pair<String, String>,
)
