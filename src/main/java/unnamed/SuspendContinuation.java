/*
 * Resume hook for FilterFlow.emit: it stores the resumed value, sets the sign bit of label, and
 * re-enters emit with a null value and itself.
 */
package unnamed;

public final class SuspendContinuation extends BaseContinuation {
    public Object result;
    public int label;
    public final FilterFlow owner;

    public SuspendContinuation(FilterFlow filterFlow, CallerContinuation completion) {
        super(completion);
        this.owner = filterFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
