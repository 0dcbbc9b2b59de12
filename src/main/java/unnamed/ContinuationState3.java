/*
 * Holds the suspended state of StreamCloser.close: owner, result and label persist between runs.
 * On resumption it sets the sign bit of label and calls close again with this object, so close can
 * tell a resumption from a first call.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationState3 extends ContinuationImpl {
    public StreamHandle owner;
    public Object result;
    public int label;

    public ContinuationState3(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        int i = Integer.MIN_VALUE;
        this.label |= i;
        return StreamCloser.close(null, null, this);
    }
}
