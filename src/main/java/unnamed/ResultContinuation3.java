/*
 * Resumes owner.emitConverted: stores the resumed result, sets the sign bit of label, then
 * re-enters emitConverted with a null value and this continuation.
 */
package unnamed;

public final class ResultContinuation3 extends Continuation3 {
    public Object result;
    public int label;
    public final TypedValueFlow owner;

    public ResultContinuation3(TypedValueFlow typedValueFlow, Continuation2 completion) {
        super(completion);
        this.owner = typedValueFlow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emitConverted(null, this);
    }
}
