/*
 * Holds one DelegatingNameResolver in a final field set at construction.
 */
package unnamed;

public final class ReferenceHolder {
    public final DelegatingNameResolver wrapped;

    public ReferenceHolder(DelegatingNameResolver wrapped) {
        this.wrapped = wrapped;
    }
}
