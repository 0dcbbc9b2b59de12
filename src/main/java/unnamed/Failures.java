/*
 * Static throw helpers: each method always throws, so a caller can write throw Failures.x() to end
 * a branch. Here report and raise throw NullPointerException, not IllegalStateException.
 */
package unnamed;

/** Throw helpers of compiled Kotlin and generated view bindings. */
public final class Failures {
    private Failures() {
    }

    public static RuntimeException throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static RuntimeException report(String message) {
        throw new NullPointerException(message);
    }

    public static RuntimeException raise(String message) {
        throw new NullPointerException(message);
    }

    public static RuntimeException illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static RuntimeException throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    /**
     * Throws IllegalArgumentException carrying the given message.
     */
    public static RuntimeException illegalArgumentText(String message) {
        throw new IllegalArgumentException(message);
    }

    public static RuntimeException noSuchElement() {
        throw new java.util.NoSuchElementException();
    }
}
