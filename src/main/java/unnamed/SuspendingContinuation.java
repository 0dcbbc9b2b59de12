/*
 * Continuation for FilterFlow.emit: on resumption it stores the result, marks label, and calls
 * emit again with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendingContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FilterFlow flow;

    public SuspendingContinuation(final FilterFlow filterFlow, final Continuation continuation) {
        super(continuation);
        this.flow = filterFlow;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets the sign bit and keeps the lower label bits.
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
