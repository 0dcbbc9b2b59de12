package unnamed

/** One record of the dump's compressed snoop summary before timestamps are resolved: flags (or size), HCI type byte, time since the previous record in microseconds, payload. */
class SnoopRecord(
    @JvmField val flags: Int,
    @JvmField val type: Int,
    @JvmField val deltaMicros: Long,
    @JvmField val payload: ByteArray,
)
