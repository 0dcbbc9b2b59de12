package unnamed

/** Packets decoded from a btsnoop summary or file; [error] is set (and [packets] empty) when decoding failed. */
class DecodeResult(
    @JvmField val packets: List<CodecCacheKey>,
    @JvmField val error: BlobDecodeError?,
)
