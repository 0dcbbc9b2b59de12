/*
 * Coroutine continuation for CodecSubmitter.submitPendingData: on resume it stores the result,
 * sets the sign bit of label, and calls submitPendingData again with itself. A COROUTINE_SUSPENDED
 * return is passed through unchanged; any other value comes back wrapped in a ResultWrapper.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SuspendingCallContinuation extends ContinuationImpl {
    public final CodecSubmitter submitter;
    public Object result;
    public int label;

    public SuspendingCallContinuation(CodecSubmitter codecSubmitter, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.submitter = codecSubmitter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object objSubmitPendingData = this.submitter.submitPendingData(this);
        return objSubmitPendingData == CoroutineSingletons.COROUTINE_SUSPENDED ? objSubmitPendingData : new ResultWrapper(objSubmitPendingData);
    }
}
