/*
 * Shared singleton marker for a not-completed state, implementing NotCompleted and printed as
 * "Active".
 */
package unnamed;

public final class ActiveState implements kotlinx.coroutines.NotCompleted {
    public static final ActiveState ACTIVE = new ActiveState();

    @Override
    public final String toString() {
        return "Active";
    }
}
