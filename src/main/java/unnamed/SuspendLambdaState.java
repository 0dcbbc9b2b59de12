/*
 * Holds the saved state of a suspended call. On resumption, result and the flagged label are
 * stored, then control re-enters SuspendFunctions.execute with this object.
 */
package unnamed;

public final class SuspendLambdaState extends Continuation3 {
    public Object context;
    public CoroutineContext function;
    public int label;
    public Object receiver;
    public Object result;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of the label marks a resumption.
        this.label |= Integer.MIN_VALUE;
        return SuspendFunctions.execute(null, null, null, null, this);
    }

    public SuspendLambdaState(Continuation2 continuation) {
        super(continuation);
    }
}
