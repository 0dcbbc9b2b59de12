package unnamed

/**
 * What [A2dpDumpParser] reads from the A2DP part of the Bluetooth dump (the parser's callers also
 * name it CodecInfo and DumpInfo). [delayMillis] and [reportState] are not in the dump text the
 * parser reads; [CodecRepository] sets the state from the delay.
 */
data class A2dpInfo @JvmOverloads constructor(
    @JvmField val activeDevice: String? = null,
    @JvmField val isPlaying: Boolean = false,
    @JvmField val codecName: String? = null,
    @JvmField val sampleRate: Int? = null,
    @JvmField val bitsPerSample: Int? = null,
    @JvmField val channelMode: String? = null,
    @JvmField val bitrate: Long? = null,
    @JvmField val peakBitrate: Long? = null,
    @JvmField val bitrateMode: String? = null,
    @JvmField val effectiveMtu: Int? = null,
    @JvmField val delayMillis: Long? = null,
    @JvmField val reportState: DelayReportState = DelayReportState.UNKNOWN,
) {
    /** The parser's compiled form: bit i of [defaults] set gives parameter i its default instead. */
    constructor(
        activeDevice: String?, isPlaying: Boolean, codecName: String?, sampleRate: Int?, bitsPerSample: Int?,
        channelMode: String?, bitrate: Long?, peakBitrate: Long?, bitrateMode: String?, effectiveMtu: Int?, defaults: Int,
    ) : this(
        if (defaults and 1 != 0) null else activeDevice,
        if (defaults and 2 != 0) false else isPlaying,
        if (defaults and 4 != 0) null else codecName,
        if (defaults and 8 != 0) null else sampleRate,
        if (defaults and 16 != 0) null else bitsPerSample,
        if (defaults and 32 != 0) null else channelMode,
        if (defaults and 64 != 0) null else bitrate,
        if (defaults and 128 != 0) null else peakBitrate,
        if (defaults and 256 != 0) null else bitrateMode,
        if (defaults and 512 != 0) null else effectiveMtu,
    )
}
