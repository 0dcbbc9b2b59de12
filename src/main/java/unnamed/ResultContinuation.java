/*
 * Stores a resumed value and reenters the target's resume with itself as the continuation.
 */
package unnamed;

public final class ResultContinuation extends Continuation22 {
    public Object result;
    public int label;
    public final CoroutineTarget target;

    public ResultContinuation(CoroutineTarget coroutineTarget, Continuation2 continuation2) {
        super(continuation2);
        this.target = coroutineTarget;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the top bit of label, leaving its lower bits intact, before this object is
        // passed to resume.
        this.label |= Integer.MIN_VALUE;
        return this.target.resume((ApplicationScope) null, (Continuation2) this);
    }
}
