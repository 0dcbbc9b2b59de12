/*
 * Computes a value lazily from a delegate supplier and caches it, using double-checked locking.
 * The volatile delegate doubles as the "already computed" flag.
 */
package unnamed;

public final class MemoizingSupplier2 implements ValueSupplier {
    /** Replaced by {@link #SUPPLIER_ABSENT} once the value has been computed. */
    public volatile ValueSupplier delegate;
    public Object value;

    public static final TransitionEvent SUPPLIER_ABSENT = new TransitionEvent(5);

    @Override
    public final Object get() {
        ValueSupplier localDelegate = delegate;
        // The unlocked read skips synchronization once the value exists. The re-check inside the
        // lock stops two threads that both saw a live delegate from calling it twice.
        if (localDelegate != SUPPLIER_ABSENT) {
            synchronized (this) {
                localDelegate = delegate;
                if (localDelegate != SUPPLIER_ABSENT) {
                    Object v = localDelegate.get();
                    value = v;
                    // value is assigned before the volatile write of the marker, so a thread that
                    // reads SUPPLIER_ABSENT also sees the cached value.
                    delegate = SUPPLIER_ABSENT;
                    return v;
                }
            }
        }
        return value;
    }

    @Override
    public final String toString() {
        // Shows the delegate until the value is computed, and the cached value afterwards.
        Object delegate = this.delegate;
        StringBuilder stringBuilder = new StringBuilder("Suppliers.memoize(");
        stringBuilder.append(
                delegate == SUPPLIER_ABSENT
                        ? "<supplier that returned " + value + ">"
                        : delegate);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
