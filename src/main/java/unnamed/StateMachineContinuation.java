/*
 * Resume hook for SuspendingTask.execute: it stores the resumed value, sets the sign bit of label,
 * and calls execute again with itself.
 */
package unnamed;

public final class StateMachineContinuation extends BaseContinuation {
    public Object result;
    public int label;
    public final SuspendingTask owner;

    public StateMachineContinuation(SuspendingTask task, CallerContinuation completion) {
        super(completion);
        this.owner = task;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}
