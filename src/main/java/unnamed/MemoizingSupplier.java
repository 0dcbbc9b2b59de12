package unnamed;

import java.io.Serializable;

/**
 * Calls the delegate once and then returns the same value.
 */
public final class MemoizingSupplier implements com.google.common.base.Supplier, Serializable {
  public final com.google.common.base.Supplier delegate;
  public transient volatile boolean initialized;
  // "value" does not need to be volatile; visibility piggy-backs
  // on volatile read of "initialized".
  public transient Object value;

  public MemoizingSupplier(com.google.common.base.Supplier delegate) {
    delegate.getClass();
    this.delegate = delegate;
  }

  @Override
  public final Object get() {
    // A 2-field variant of Double Checked Locking.
    if (!initialized) {
      synchronized (this) {
        if (!initialized) {
          // If the delegate throws, initialized stays false and the next call retries.
          Object result = delegate.get();
          value = result;
          initialized = true;
          return result;
        }
      }
    }
    return value;
  }

  @Override
  public final String toString() {
    // Fields are transient, so after deserialization this shows the delegate again.
    return "Suppliers.memoize(" + (initialized ? ("<supplier that returned " + value + ">") : delegate) + ")";
  }
}
