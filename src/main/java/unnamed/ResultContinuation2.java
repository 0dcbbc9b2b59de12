/*
 * Continuation object for a suspending submitHeadphoneCodecs call on a CodecSubmitter. When it
 * resumes, it stores the result, marks label, and calls submitHeadphoneCodecs again with itself as
 * the continuation.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import java.io.Serializable;
import java.util.List;

public final class ResultContinuation2 extends ContinuationImpl {
    public String key;
    public List entries;
    public List ids;
    public List items;
    public final CodecSubmitter submitter;
    public String prefix;
    public boolean isFinal;
    public CodecSubmitter source;
    public String tag;
    public Object result;
    public int label;

    public ResultContinuation2(CodecSubmitter codecSubmitter, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.submitter = codecSubmitter;
    }

    @Override // unnamed.ContinuationImpl
    public final Object invokeSuspend(Object invokeSuspend) {
        this.result = invokeSuspend;
        // Setting the sign bit of label flags that this call is a resume through this object.
        this.label |= Integer.MIN_VALUE;
        Serializable submitHeadphoneCodecs = this.submitter.submitHeadphoneCodecs(null, null, null, null, null, false, this);
        // The suspension marker is passed back unchanged; any other result is wrapped in
        // FailureUnwrapper.
        return submitHeadphoneCodecs == CoroutineSingletons.COROUTINE_SUSPENDED ? submitHeadphoneCodecs : new FailureUnwrapper(submitHeadphoneCodecs);
    }
}
