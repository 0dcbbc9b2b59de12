/*
 * Adapts SuspendLambda's create methods to Continuation2 completions. Each final override wraps
 * the incoming completion with Continuation2.of and passes it to the matching Continuation2
 * overload. That overload calls the superclass create and wraps the result. A subclass that
 * overrides the Continuation2 overloads therefore also changes what the final overrides return.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/** Stands for {@link kotlin.coroutines.jvm.internal.SuspendLambda}, seen through {@link Continuation2}. */
public abstract class SuspendLambdaBase extends SuspendLambda implements Continuation2<Object> {

    public SuspendLambdaBase(int arity, Continuation2 completion) {
        super(arity, completion);
    }

    public Continuation2 create(Object value, Continuation2 completion) {
        return Continuation2.of(super.create(value, completion));
    }

    public Continuation2 create(Continuation2 completion) {
        return Continuation2.of(super.create(completion));
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        Continuation2 wrapped = Continuation2.of(completion);
        // Because wrapped has the static type Continuation2, this call resolves to the
        // Continuation2 overload instead of calling this method again.
        return create(value, wrapped);
    }

    @Override
    public final Continuation create(Continuation completion) {
        // The single-argument form follows the same wrap-then-delegate path as the two-argument
        // form above.
        Continuation2 wrapped = Continuation2.of(completion);
        return create(wrapped);
    }
}
