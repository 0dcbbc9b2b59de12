/*
 * Picker used while resolution is pending; every pick throws IllegalStateException.
 */
package unnamed;

public final class PendingResolution extends Picker {
    @Override
    public final PickResult pick() {
        throw new IllegalStateException("Resolution is pending");
    }
}
