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
)
