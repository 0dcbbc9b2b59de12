/*
 * Static wrappers that pass straight through to Hilt's internal Preconditions. checkNotNull and
 * requireNonNull are the same call under two names.
 */
package unnamed;

import dagger.hilt.internal.Preconditions;

/** Precondition checks ({@link Preconditions}) as compiled library code calls them. */
public final class Checks {
    private Checks() {
    }

    public static void checkState(boolean expression, String message, Object... args) {
        Preconditions.checkState(expression, message, args);
    }

    public static void checkArgument(boolean expression, String message, Object... args) {
        Preconditions.checkArgument(expression, message, args);
    }

    /**
     * Returns the checked reference, so the check can sit inside an expression.
     */
    public static <T> T checkNotNull(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    public static <T> T requireNonNull(T reference) {
        return Preconditions.checkNotNull(reference);
    }
}
