/*
 * Static throw helpers: every method throws, so its declared RuntimeException return is never
 * produced and a caller can write throw ErrorHelper.x() to end a branch for the compiler.
 */
package unnamed;

/** Throw helpers of compiled Kotlin. */
public final class ErrorHelper {
    private ErrorHelper() {
    }

    public static RuntimeException unreachable() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    public static RuntimeException noWhenBranchMatched() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    public static RuntimeException noBranchMatched() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    /**
     * Throws UnsupportedOperationException with no message.
     */
    public static RuntimeException reportUnsupported() {
        throw new UnsupportedOperationException();
    }

    /** An exhaustive when with no branch taken. */
    public static RuntimeException fail() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    /**
     * Unlike the no-argument fail, this throws IllegalStateException carrying the message.
     */
    public static RuntimeException fail(String message) {
        throw new IllegalStateException(message);
    }

    public static RuntimeException report(String message) {
        throw new IllegalStateException(message);
    }
}
