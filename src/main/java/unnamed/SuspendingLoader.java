/*
 * Resumption state for a suspending runBlockSafely on SuspendTask3: invokeSuspend saves the
 * result, sets the sign bit of label and re-enters runBlockSafely with this object so it can
 * continue.
 */
package unnamed;

public final class SuspendingLoader extends ContinuationImpl {
    public final SuspendTask3 outer;
    public Object result;
    public int label;

    public SuspendingLoader(SuspendTask3 suspendTask3, Continuation2 continuation) {
        super(continuation);
        this.outer = suspendTask3;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.outer.runBlockSafely(null, this);
    }
}
