package unnamed;

import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

/**
 * The combine transform of the home screen's flow pairs: both kinds pair the two latest values
 * (kind 0: connection status with the no-device name, kind 1: status with the device model).
 */
public final class SourceMapper implements Function3<Object, Object, Continuation<? super Pair<Object, Object>>, Object> {
    public final byte kind;

    public SourceMapper(int arity, Continuation<?> completion, byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second, Continuation<? super Pair<Object, Object>> continuation) {
        return new Pair<>(first, second);
    }
}
