/*
 * Runs a producer block as a channel flow and turns a block that returns while its channel is
 * still open into an error, so the block has to end by suspending until the channel closes. Fusing
 * with operators such as buffer or flowOn goes through create, which builds a new instance around
 * the same block with the fused settings.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.internal.ChannelFlow

/**
 * Channel flow that runs [delegate] and fails if it returns without the channel being closed,
 * which happens when the block does not end with awaitClose.
 */
@OptIn(InternalCoroutinesApi::class)
class AwaitCloseFlow<T>(
    private val delegate: suspend ProducerScope<T>.() -> Unit,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {
    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelFlow<T> {
        return AwaitCloseFlow(delegate, context, capacity, onBufferOverflow)
    }

    /**
     * This check runs only after delegate returns. An awaitClose at the end of the block returns
     * only once the channel is closed, so a channel still open here means the block finished
     * early.
     */
    override suspend fun collectTo(producer: ProducerScope<T>) {
        delegate(producer)
        if (!producer.isClosedForSend) {
            error("'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\n" +
                        "Otherwise, a callback/listener may leak in case of external cancellation.\n" +
                        "See callbackFlow API documentation for the details."
            )
        }
    }
}
