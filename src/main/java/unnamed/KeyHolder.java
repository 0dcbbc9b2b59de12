/*
 * Holds one AudioLatencyHelperLibrary reference, set once at construction.
 */
package unnamed;

public final class KeyHolder {
    public final AudioLatencyHelperLibrary source;

    public KeyHolder(AudioLatencyHelperLibrary audioLatencyHelper) {
        this.source = audioLatencyHelper;
    }
}
