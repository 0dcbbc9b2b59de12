/*
 * Wraps a CodecSubmitter and passes a list of codec names to its phone codec query, and it holds
 * its own coroutine scope on the IO dispatcher.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal class RestoreUseCase(private val submitter: CodecSubmitter) {

    /**
     * With SupervisorJob, one failed child does not cancel the scope's other children.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private fun hasFlag(flags: Int, flag: Int): Boolean =
        (flags and flag) != 0

    suspend fun emitList(codec: List<String>) = submitter.queryPhoneCodecs(codec)
}
