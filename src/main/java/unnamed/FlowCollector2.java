package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Stands for {@link kotlinx.coroutines.flow.FlowCollector}. Java collectors implement
 * {@code emit(value, Continuation2)} (or {@code invoke(value, Continuation2)}); the library's
 * {@code emit} hands on to them.
 */
public interface FlowCollector2<T> extends FlowCollector<T> {

    @Override
    default Object emit(T value, Continuation<? super kotlin.Unit> continuation) {
        Continuation2 wrapped = Continuation2.of(continuation);
        return ((FlowCollector2) this).emit(value, wrapped);
    }

    default Object emit(T value, Continuation2 continuation) {
        return invoke(value, continuation);
    }

    default Object invoke(T value, Continuation2 continuation) {
        throw new UnsupportedOperationException(getClass().getName() + " implements no emit");
    }
}
