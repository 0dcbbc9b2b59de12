/*
 * Runs one flow operator chosen by kind. Target is the upstream flow, or an array of flows, and
 * body is the operator's argument. Kinds 0 to 4 and the fallback wrap the downstream collector in
 * a ForwardingCollector tagged with a mode number and collect target into it. Kind 5 runs a
 * completion action, kind 6 hands a caught error to a handler, and kinds 7 and 8 combine several
 * flows.
 */
package unnamed

import kotlin.coroutines.coroutineContext

class SuspendStateMachine(
    val kind: Int,
    val target: Any,
    val body: Any,
) : CacheFlow {

    override suspend fun invoke(collector: FlowCollector2<Any?>) {
        // Any kind outside 0 to 8, negative ones included, takes the last branch, which forwards
        // through a ValueSink with mode 11.
        when (kind) {
            0 -> {
                val innerCollector = ForwardingCollector(1, collector, body as KeyFlagFlow)
                (target as CacheFlow).invoke(innerCollector)
            }
            1 -> {
                val innerCollector = ForwardingCollector(2, collector, body as NamedBytes)
                (target as CacheFlow).invoke(innerCollector)
            }
            // Kind 2 alone collects through a BottomBarAccessHelper instead of a CacheFlow.
            2 -> {
                val innerCollector = ForwardingCollector(4, collector, body as ActionItem)
                (target as BottomBarAccessHelper).invoke(innerCollector)
            }
            3 -> {
                val innerCollector = ForwardingCollector(5, collector, body as SessionLoadAction)
                (target as CacheFlow).invoke(innerCollector)
            }
            4 -> {
                val innerCollector = ForwardingCollector(6, collector, body as ResultProvider)
                (target as CacheFlow).invoke(innerCollector)
            }
            // The action runs once in either case. On failure it is passed the error through an
            // ErrorRethrowingCollector before the error is rethrown. After normal completion it is
            // passed a CheckedCollector and a null argument.
            5 -> {
                val d = body as FunctionInvoker
                try {
                    (target as CacheFlow).invoke(collector)
                } catch (e: Throwable) {
                    // The completion action sees the failure before it is rethrown
                    ErrorRethrowingCollector(e).invokeSafely(d, e)
                    throw e
                }
                // Normal completion: run the action with a checked collector
                val checked = CheckedCollector(collector, coroutineContext)
                try {
                    d.invoke(checked, null)
                } finally {
                    // Releasing the collector in finally means this step runs even when the action
                    // throws.
                    checked.releaseIntercepted()
                }
            }
            6 -> {
                // A null result means collection ended without an error, so the handler is
                // skipped.
                val error = PremiumGraceRevoker.collectCatching(target as CacheFlow, collector) as Throwable?
                if (error == null) return
                val action = body as ErrorHandler
                action.handle(collector, error)
            }
            7 -> {
                val flows = target as Array<CacheFlow>
                // Kinds 7 and 8 differ only in the body type and in the number given to
                // SuspendCallContinuation2.
                val factory = SuspendCallContinuation2(null, body as CombineTransform, 2)
                ResultUtils.combineFlows(collector, factory, flows)
            }
            8 -> {
                val flows = target as Array<CacheFlow>
                val factory = SuspendCallContinuation2(null, body as CombineFunction, 3)
                ResultUtils.combineFlows(collector, factory, flows)
            }
            else -> {
                (target as CacheFlow).invoke(ForwardingCollector(11, collector, body as ValueSink))
            }
        }
    }
}
