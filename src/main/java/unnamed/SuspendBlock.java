package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/** Base of the compiled suspend lambdas: kotlin.coroutines.jvm.internal.SuspendLambda. */
public abstract class SuspendBlock extends SuspendLambda {
    @SuppressWarnings({"rawtypes", "unchecked"})
    public SuspendBlock(int arity, Continuation completion) {
        super(arity, completion);
    }
}
