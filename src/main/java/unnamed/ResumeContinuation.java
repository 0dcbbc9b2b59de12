/*
 * Holds the state of a suspended TypedValueFlow.emitConverted call. invokeSuspend stores the
 * resumed value, sets the sign bit of label and calls emitConverted again with this frame.
 */
package unnamed;

public final class ResumeContinuation extends ContinuationImpl {
    public final TypedValueFlow flow;
    public int label;
    public Object result;

    public ResumeContinuation(TypedValueFlow flow, Continuation2 continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.flow.emitConverted(null, this);
    }
}
