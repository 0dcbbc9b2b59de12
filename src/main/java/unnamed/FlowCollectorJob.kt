/*
 * Builds and emits the hint flow for one load direction and generation. Under the state holder's
 * mutex it checks the load state for loadKind. A complete state yields an empty ArrayFlow, a
 * failure is left as it is, and any other state is reset to incomplete. Outside the lock, when no
 * flow was chosen, it picks the head or tail hint flow and wraps it in a GenerationFlow.
 */
package unnamed

class FlowCollectorJob(
    private val snapshot: LoadSnapshot,
    private val loadKind: LoadKind,
) : FunctionInvoker {

    override suspend fun invoke(collector: Any?, value: Any?): Any? {
        val downstream = collector as FlowCollector2<Any?>
        // The value must be a Number; its Int part becomes the generation.
        val generation = (value as Number).toInt()
        val holder = snapshot.stateHolder
        val mutex = holder.mutex
        mutex.lock()
        var flow: CacheFlow? = null
        try {
            val loadStates = holder.state.loadStates
            if (loadStates.get(loadKind) == LoadIdle.complete) {
                // Nothing more to load in this direction
                flow = ArrayFlow(emptyArray<HintItem>(), 9)
            } else if (loadStates.get(loadKind) !is LoadFailure) {
                loadStates.set(loadKind, LoadIdle.incomplete)
            }
        } finally {
            mutex.unlock(null)
        }

        if (flow == null) {
            val hints = snapshot.hintHandler.hints as HintChannels
            // Ordinal 1 reads the head hint and 2 the tail hint; any other ordinal, such as 0,
            // throws.
            val source = when (loadKind.ordinal) {
                1 -> (hints.headHint as HintHolder).flow
                2 -> (hints.tailHint as HintHolder).flow
                else -> throw IllegalArgumentException("invalid load type for hints")
            }
            // Later generations skip the first hint
            flow = GenerationFlow(source.dropFirst(if (generation != 0) 1 else 0), generation, 1)
        }

        Flows.emitAll(downstream, flow)
        return Unit
    }
}
