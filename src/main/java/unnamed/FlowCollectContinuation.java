/*
 * Resumption state for a suspending collect on FlowAdapter: invokeSuspend saves the result, sets
 * the sign bit of label and re-enters collect with this object so it can continue.
 */
package unnamed;

public final class FlowCollectContinuation extends ContinuationImpl {
    public final FlowAdapter outer;
    public Object result;
    public int label;

    public FlowCollectContinuation(FlowAdapter flowAdapter, Continuation2 continuation) {
        super(continuation);
        this.outer = flowAdapter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.outer.collect(null, this);
    }
}
