/*
 * Holds the state of one suspending call. On resume, it stores the result, sets the top bit of
 * label and calls the owner again with itself.
 */
package unnamed;

public final class SuspendContinuation3 extends ContinuationImpl {
    public Object result;
    public int label;
    public final SuspendingCall owner;

    public SuspendContinuation3(SuspendingCall suspendingCall, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = suspendingCall;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets the sign bit and keeps the lower bits of label as they
        // were.
        this.label |= Integer.MIN_VALUE;
        return this.owner.invoke(this);
    }
}
