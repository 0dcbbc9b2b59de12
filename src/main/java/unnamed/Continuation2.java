package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/** Stands for {@link kotlin.coroutines.Continuation}. */
public interface Continuation2<T> extends Continuation<T> {

    /** The given library continuation as a Continuation2 (itself when it already is one). */
    @SuppressWarnings("unchecked")
    static <T> Continuation2<T> of(Continuation<? super T> continuation) {
        if (continuation == null || continuation instanceof Continuation2) {
            return (Continuation2<T>) continuation;
        }
        return new Continuation2<T>() {
            @Override
            public CoroutineContext getContext() {
                return continuation.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                ((Continuation<Object>) continuation).resumeWith(result);
            }
        };
    }
}
