/*
 * Bridges ContinuationImpl's create methods to Continuation2 types. The final library-facing
 * overrides wrap the completion with Continuation2.of and forward it to the Continuation2
 * overloads that subclasses override.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Stands for {@link kotlin.coroutines.jvm.internal.ContinuationImpl}, seen through {@link Continuation2}. */
public abstract class Continuation3 extends ContinuationImpl implements Continuation2<Object> {

    public Continuation3(Continuation2 completion) {
        super(completion);
    }

    /**
     * super.create calls the library method, not the final override below, so there is no loop.
     * Unless a subclass overrides this, the library throws UnsupportedOperationException.
     */
    public Continuation2 create(Object value, Continuation2 completion) {
        return Continuation2.of(super.create(value, completion));
    }

    public Continuation2 create(Continuation2 completion) {
        return Continuation2.of(super.create(completion));
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // of returns a completion that is already a Continuation2 unchanged, and null as null.
        Continuation2 wrapped = Continuation2.of(completion);
        return create(value, wrapped);
    }

    @Override
    public final Continuation create(Continuation completion) {
        Continuation2 wrapped = Continuation2.of(completion);
        return create(wrapped);
    }
}
