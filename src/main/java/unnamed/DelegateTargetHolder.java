/*
 * Immutable wrapper that holds one DelegateTarget, set once in the constructor.
 */
package unnamed;

public final class DelegateTargetHolder {

    public final DelegateTarget delegate;

    public DelegateTargetHolder(DelegateTarget delegate) {
        super();
        this.delegate = delegate;
    }
}
