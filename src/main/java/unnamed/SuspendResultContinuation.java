/*
 * Continuation that resumes the owner's collect: it saves the resumed result, marks the label and
 * re-enters collect with itself.
 */
package unnamed;

public final class SuspendResultContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final WrappedFlow owner;

    public SuspendResultContinuation(WrappedFlow wrappedFlow, Continuation2 continuation2) {
        super(continuation2);
        this.owner = wrappedFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit leaves the lower label bits unchanged while flagging this call as a
        // resumption.
        this.label |= Integer.MIN_VALUE;
        return this.owner.collect(null, this);
    }
}
