/*
 * Context element whose instances are all equal to one another, whatever key they were built with.
 * Its string form names the Room invalidation tracker refresh coroutine.
 */
package unnamed;

public final class InvalidationTrackerName extends ContextElement {
    public static final DataCodec KEY = new DataCodec(17);

    public InvalidationTrackerName(ContextElementKey key) {
        super(key);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof InvalidationTrackerName;
        }
    }

    @Override
    public final int hashCode() {
        // All instances are equal, so a single constant keeps hashCode consistent with equals.
        return 1115242006;
    }

    @Override
    public final String toString() {
        return "CoroutineName(Room Invalidation Tracker Refresh)";
    }
}
