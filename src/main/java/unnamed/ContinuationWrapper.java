/*
 * Continuation frame for tr.f. Resuming stores the result, sets the sign bit of label, and calls f
 * again with this frame, returning whatever f returns.
 */
package unnamed;

public final class ContinuationWrapper extends Continuation22 {
    public Object result;
    public int label;
    public final tr owner;

    public ContinuationWrapper(tr owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.f(null, this);
    }
}
