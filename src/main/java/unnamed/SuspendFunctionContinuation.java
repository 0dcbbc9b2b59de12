/*
 * Holds suspended state for CodecViewModel.reportError. On resumption it stores the result, sets
 * the sign bit of label to mark a resume, and re-enters reportError with itself.
 */
package unnamed;

public final class SuspendFunctionContinuation extends ContinuationImpl {
    public String name;
    public int index;
    public Object result;
    public int label;
    public final CodecViewModel viewModel;

    public SuspendFunctionContinuation(CodecViewModel codecViewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = codecViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.reportError(null, this);
    }
}
