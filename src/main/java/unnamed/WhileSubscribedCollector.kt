package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand

internal class WhileSubscribedCollector(
    private val config: SharingConfig,
) {
    /**
     * At zero subscribers, waits stopTimeout and then stops. For example, with 1000 and 5000
     * the flow stops at 1 s and the replay cache is cleared at 6 s.
     */
    suspend fun invoke(
        collector: FlowCollector<SharingCommand>,
        subscriptionCount: Int
    ) {
        val stopTimeout = config.stopTimeout
        if (subscriptionCount > 0) {
            collector.emit(SharingCommand.START)
        } else {
            val replayExpiration = config.replayExpiration
            delay(stopTimeout)
            if (replayExpiration <= 0L) {
                collector.emit(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
            } else {
                collector.emit(SharingCommand.STOP)
                delay(replayExpiration)
                collector.emit(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
            }
        }
    }
}
