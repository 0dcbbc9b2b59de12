/*
 * Resume frame for Tracker.track that holds only result and label. invokeSuspend stores the
 * result, sets label's sign bit and calls track again with null and itself.
 */
package unnamed;

public final class SuspendStateC extends Continuation22 {
    public Object result;
    public int label;
    public final Tracker owner;

    public SuspendStateC(Tracker tracker, Continuation2 continuation2) {
        super(continuation2);
        this.owner = tracker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.track(null, this);
    }
}
