/*
 * Wraps a single Delegate in a final field set at construction.
 */
package unnamed;

public final class DelegateHolder {
    public final Delegate delegate;

    public DelegateHolder(final Delegate delegate) {
        this.delegate = delegate;
    }
}
