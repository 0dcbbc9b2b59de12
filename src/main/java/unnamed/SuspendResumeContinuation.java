/*
 * Continuation frame for a suspending method of owner: on resumption it stores the result, sets
 * the sign bit of label, and calls owner.resume again with itself.
 */
package unnamed;

public final class SuspendResumeContinuation extends CoroutineFrame {
    public Object result;
    public int label;

    public final SuspendableOwner owner;

    public SuspendResumeContinuation(SuspendableOwner suspendableOwner, CoroutineFrame continuation) {
        super(continuation);
        this.owner = suspendableOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.resume(this);
    }
}
