package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Base of the compiled suspend lambdas (kotlin.coroutines.jvm.internal.SuspendLambda), and itself the
 * lambda the confirm buttons of two warning sheets launch (DependencyProvider 26 and 28): kind 2 writes
 * the setting the payload names, 19 turning codec database contribution off and 20 turning forced
 * playback quality on.
 */
public class SuspendBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    private int kind;
    private Object payload;

    @SuppressWarnings({"rawtypes", "unchecked"})
    public SuspendBlock(int arity, Continuation completion) {
        super(arity, completion);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public SuspendBlock(int kind, Continuation completion, Object payload) {
        super(2, completion);
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Continuation<Unit> create(Object value, Continuation completion) {
        return (Continuation) new SuspendBlock(kind, completion, payload);
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Object invoke(Object scope, Object completion) {
        return ((SuspendBlock) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        if (kind != 2) throw new IllegalStateException("SuspendBlock has no body for kind " + kind);
        if (Integer.valueOf(19).equals(payload)) {
            AppPreferences.codecDatabaseContributionEnabled.setValue(false);
        } else {
            AppPreferences.forcePlayback.setValue(true);
        }
        return Unit.INSTANCE;
    }
}
