/*
 * Runs the given block through the superclass, then throws IllegalStateException unless
 * scope.e.x() holds afterwards; h returns a copy with the same block but new context, capacity and
 * overflow settings.
 */
package unnamed

class CallbackFlowBuilder<T>(
    private val channel: CallbackFlowBlock,
    context: rc0,
    capacity: Int,
    onBufferOverflow: ov
) : ez<T>(channel, context, capacity, onBufferOverflow) {
    override suspend fun g(scope: yp2<T>) {
        super.g(scope)
        if (scope.e.x()) return
        throw IllegalStateException(
            "'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\nOtherwise, a callback/listener may leak in case of external cancellation.\nSee callbackFlow API documentation for the details."
        )
    }

    override fun h(context: rc0, capacity: Int, onBufferOverflow: ov): dz<T> =
        CallbackFlowBuilder(channel, context, capacity, onBufferOverflow)
}
