/*
 * Stores the resumed result and sets the label's sign bit, then reruns the owner's invoke with
 * this object as the continuation.
 */
package unnamed;

public final class SuspendInvocation extends cc0 {

    public Object result;

    public int label;

    public final SuspendStateMachine owner;

    public SuspendInvocation(SuspendStateMachine owner, Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.invoke(null, this);
    }

}
