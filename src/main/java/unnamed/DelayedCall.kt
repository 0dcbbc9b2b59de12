package unnamed

import kotlinx.coroutines.delay

class DelayedCall(
    private val delayMillis: Long,
    private val target: CodecChangeController,
    private val mode: Int,
    private val flags: Int,
    private val retries: Int,
    private val limit: Int,
    private val timeoutMillis: Long,
    private val config: SwitchNotice,
) {
    /**
     * Suspends for delayMillis, then applies the codec change with the stored arguments passed
     * through unchanged.
     */
    suspend fun run() {
        delay(delayMillis)
        target.applyCodecChange(
            mode,
            flags,
            retries,
            limit,
            timeoutMillis,
            config,
        )
    }
}
