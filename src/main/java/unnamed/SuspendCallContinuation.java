/*
 * Resumes a suspended FlowAdapter.call by saving the result, setting label's sign bit and calling
 * owner.call again with this continuation.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SuspendCallContinuation extends ContinuationImpl {
    public int label;
    public final FlowAdapter owner;
    public Object result;

    public SuspendCallContinuation(FlowAdapter flowAdapter, Continuation2 continuation) {
        super(continuation);
        this.owner = flowAdapter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        this.owner.call(null, this);
        // Reports suspension whatever owner.call returned.
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
