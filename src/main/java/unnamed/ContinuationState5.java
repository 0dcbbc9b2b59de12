/*
 * Holds the suspended state of FlowAdapter.collect for one adapter. On resumption it saves the
 * result, sets the sign bit of label so collect can tell a resumption from a fresh call, and calls
 * collect again with null and this object.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationState5 extends ContinuationImpl {
    public final FlowAdapter flow;
    public Object result;
    public int label;

    public ContinuationState5(FlowAdapter flowAdapter, Continuation continuation) {
        super(continuation);
        this.flow = flowAdapter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        int i = Integer.MIN_VALUE;
        this.label |= i;
        return this.flow.collect(null, this);
    }
}
