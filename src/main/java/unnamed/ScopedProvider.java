/*
 * Wraps a provider so that its value is computed at most once and then cached. It uses
 * double-checked locking on a volatile value field, with the UNINITIALIZED marker so that a null
 * result can be cached too. After the first computation the delegate is dropped.
 */
package unnamed;

public final class ScopedProvider implements dagger.internal.Provider {
    public static final Object UNINITIALIZED = new Object();
    public volatile dagger.internal.Provider delegate;
    public volatile Object value;

    public static dagger.internal.Provider provider(dagger.internal.Provider delegate) {
        // Wrapping is idempotent: an existing ScopedProvider is returned as is instead of being
        // wrapped again.
        if (delegate instanceof ScopedProvider) {
            return delegate;
        }
        ScopedProvider scopedProvider = new ScopedProvider();
        scopedProvider.value = UNINITIALIZED;
        scopedProvider.delegate = delegate;
        return scopedProvider;
    }

    @Override
    public final Object get() {
        Object obj = this.value;
        Object obj2 = UNINITIALIZED;
        if (obj == obj2) {
            synchronized (this) {
                obj = this.value;
                if (obj == obj2) {
                    obj = this.delegate.get();
                    // The delegate can call back into get on the same thread, since the lock is
                    // reentrant, and store a value. A different object stored that way is an
                    // error, while the same object is accepted.
                    Object obj3 = this.value;
                    if (obj3 != obj2 && obj3 != obj) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + obj3 + " & " + obj + ". This is likely due to a circular dependency.");
                    }
                    this.value = obj;
                    // Released only after value is set, so it is never read again and can be
                    // garbage collected.
                    this.delegate = null;
                }
            }
        }
        return obj;
    }
}
