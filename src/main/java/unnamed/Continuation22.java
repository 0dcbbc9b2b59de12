package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Base of the compiled suspend-function state machines: kotlin.coroutines.jvm.internal.ContinuationImpl. */
public abstract class Continuation22 extends ContinuationImpl {
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Continuation22(Continuation completion) {
        super(completion);
    }
}
