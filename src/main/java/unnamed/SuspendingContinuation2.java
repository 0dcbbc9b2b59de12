/*
 * A continuation frame that stores the value it is resumed with, marks its label, and re-enters
 * the owner's collect with itself as the continuation.
 */
package unnamed;

public final class SuspendingContinuation2 extends ContinuationFrame {

    public Object result;

    public int label;

    public final FlowAdapter owner;

    public SuspendingContinuation2(FlowAdapter owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.collect(null, this);
    }
}
