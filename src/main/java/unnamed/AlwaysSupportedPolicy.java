/*
 * Scoped policy that reports itself supported unconditionally, handing both collaborators straight
 * to the superclass.
 */
package unnamed;

public final class AlwaysSupportedPolicy extends ScopedPolicy {
    public AlwaysSupportedPolicy(EventDispatcher eventDispatcher, ValueCallback valueCallback) {
        super(eventDispatcher, valueCallback);
    }

    @Override
    public final boolean isSupported() {
        return true;
    }
}
