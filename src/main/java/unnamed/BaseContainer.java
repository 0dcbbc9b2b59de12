/*
 * Abstract base whose constructor always passes null to ViewHolderBinding.
 */
package unnamed;

public abstract class BaseContainer extends ViewHolderBinding {
    protected BaseContainer() {
        super(null);
    }
}
