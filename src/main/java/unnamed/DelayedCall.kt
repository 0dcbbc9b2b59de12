package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * The codec change deferred by the controller's cooldown: launched as a block, it waits
 * delayMillis and then applies the change with the stored arguments.
 */
class DelayedCall(
    private val delayMillis: Long,
    private val target: CodecChangeController,
    private val codecType: Int,
    private val sampleRate: Int,
    private val bitsPerSample: Int,
    private val channelMode: Int,
    private val codecSpecific1: Long,
    private val config: SwitchNotice,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    /**
     * Suspends for delayMillis, then applies the codec change with the stored arguments passed
     * through unchanged.
     */
    suspend fun run() {
        delay(delayMillis)
        target.applyCodecChange(
            codecType,
            sampleRate,
            bitsPerSample,
            channelMode,
            codecSpecific1,
            config,
        )
    }
}
