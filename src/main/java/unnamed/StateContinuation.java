/*
 * Suspension state for owner.collectSafely, with state saved across suspension. On resume it
 * stores the result, sets the sign bit of label and calls collectSafely with itself.
 */
package unnamed;

public final class StateContinuation extends Continuation3 {
    public StateHolder state;
    public Object result;
    public int label;
    public final ExceptionGuardFlow owner;

    public StateContinuation(ExceptionGuardFlow exceptionGuardFlow, Continuation3 completion) {
        super(completion);
        this.owner = exceptionGuardFlow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.collectSafely(this);
    }
}
