package unnamed

/** Whether the A2DP dump reported a delay ([CodecRepository.fetchInfo] sets it). */
enum class DelayReportState {
    UNKNOWN,
    REPORTED,
}
