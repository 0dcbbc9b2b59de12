/*
 * Base class whose accepts and isEnabled return false unless a subclass overrides them.
 */
package unnamed;

public abstract class FeatureGate {
    public boolean accepts(int[] iArr) {
        return false;
    }

    public boolean isEnabled() {
        return false;
    }
}
