/*
 * Pairs a ContextHolder with a vv handler: transform hands its continuation and value to the
 * handler, and the coroutine context is read from the delegate.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class DelegatingResult implements ContextHolder, ReceiveChannelBase {
    public final ContextHolder delegate;
    public final vv handler;

    public DelegatingResult(ContextHolder delegate, vv handler) {
        // Fails fast with NullPointerException when delegate is null.
        delegate.getClass();
        this.delegate = delegate;
        this.handler = handler;
    }

    @Override
    public final Object transform(Continuation2 continuation, Object value) {
        return handler.a(continuation, value);
    }

    @Override
    public final Object evaluate(Object value) {
        throw null;
    }

    @Override
    public final CoroutineContext getContext() {
        return delegate.getContext();
    }
}
