package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The mic test's run as AudioPlaybackViewModel.startPlayback launches it (kind 14): the given
 * block records and plays with blocking audio calls, so it runs on the IO dispatcher, in a scope
 * that is cancelled with the playback job.
 */
class BackgroundTaskContinuation(
    private val block: Function2<Any?, Any?, Any?>,
    private val viewModel: AudioPlaybackViewModel,
    completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            val ioScope = this
            // The block is a suspend lambda compiled as (scope, continuation).
            suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> block.invoke(ioScope, continuation) }
        }
    }
}
