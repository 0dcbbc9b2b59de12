/*
 * Supplies a change source and a processing step; startFlow chains the source's flow through a
 * state machine, a coroutine carrying the callback and onError, and a transformer, then launches
 * the chain in the given scope and returns its Job.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;
import kotlin.jvm.functions.Function1;

public interface ResultProvider {
    ChangeDetector getSource();

    Object process(ContinuationImpl continuation);

    default Job startFlow(CoroutineScope2 scope,
                                     CoroutineContext callback, Function1 onError) {
        // A null callback fails here with NullPointerException, before anything is launched.
        callback.getClass();
        CacheFlow flow = this.getSource().getFlow();
        SuspendStateMachine stateMachine = new SuspendStateMachine(4, flow, this);
        BooleanFlowCoroutine coroutine = new BooleanFlowCoroutine(callback, onError, null, 1);
        FlowTransformer transformer = new FlowTransformer(stateMachine, coroutine, 3);
        BluetoothTaskContinuation continuation = new BluetoothTaskContinuation(13, null, transformer);
        return CoroutineLauncher.launch(scope, null, null, continuation, 3);
    }
}
