package unnamed

/**
 * Suspend lambdas on a [DataRepository], dispatched by [caseIndex]:
 *  * 0 - refreshes the repository.
 *  * 1 - waits for the repository's initialization, then collects its buffered changes
 *        into a [ForwardingCollector].
 *  * 2 - returns the current state if it is already loaded; otherwise loads (a failure becomes
 *        a [LoadFailure]) and fetches the result.
 */
class FlowRetryLambda(
    val flow: DataRepository,
    val caseIndex: Int,
) {
    /**
     * Any caseIndex other than 0 or 1 runs case 2.
     */
    suspend operator fun invoke(receiver: Any?): Any? = when (caseIndex) {
        0 -> invokeCase0()
        1 -> invokeCase1()
        else -> invokeCase2()
    }

    private suspend fun invokeCase0() {
        flow.refresh()
    }

    private suspend fun invokeCase1() {
        (flow.initialization.deferred as AwaitableValue).await()
        FlowOps.buffer(flow.store().changes(), -1).collect(ForwardingCollector(flow, 5))
    }

    private suspend fun invokeCase2(): Any? {
        // An already loaded state is returned as is, without loading or fetching.
        if (flow.state.current() is LoadedState) return flow.state.current()
        try {
            flow.load()
        } catch (e: Throwable) {
            // A load failure is returned as a value rather than thrown, and fetch is skipped.
            return LoadFailure(-1, e)
        }
        return flow.fetch(false) as LoadResult
    }
}
