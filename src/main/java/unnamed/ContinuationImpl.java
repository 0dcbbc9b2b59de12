/*
 * Continuation frame for a suspending call on a StartedFlow. On resume it stores the result, sets
 * the sign bit of label, and calls the flow's a method again with itself.
 */
package unnamed;

public final class ContinuationImpl extends Continuation22 {
    public Object result;
    public int label;
    public final StartedFlow repository;

    public ContinuationImpl(StartedFlow startedFlow, Continuation2 completion) {
        super(completion);
        this.repository = startedFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        this.repository.a(null, this);
        return wd0.COROUTINE_SUSPENDED;
    }
}
