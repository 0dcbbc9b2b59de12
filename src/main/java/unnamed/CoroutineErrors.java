/*
 * Throw helpers that every method ends by throwing, so none of them returns normally. Their groups
 * differ only in the exception class they raise: NullPointerException, IllegalStateException,
 * IllegalArgumentException, UnsupportedOperationException, NoSuchElementException, or a plain
 * RuntimeException with a cause. The RuntimeException return type lets a caller write throw
 * CoroutineErrors.x(...) so the compiler sees that path end.
 */
package unnamed;

/** Throw helpers of compiled Kotlin and generated view bindings. */
public final class CoroutineErrors {
    private CoroutineErrors() {
    }

    /**
     * This and the next five methods all throw NullPointerException carrying the given message.
     */
    public static RuntimeException throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static RuntimeException throwNpe(String message) {
        throw new NullPointerException(message);
    }

    public static RuntimeException reportMissingView(String message) {
        throw new NullPointerException(message);
    }

    public static RuntimeException throwMissingView(String message) {
        throw new NullPointerException(message);
    }

    public static RuntimeException throwError(String message) {
        throw new NullPointerException(message);
    }

    public static RuntimeException failMissing(String message) {
        throw new NullPointerException(message);
    }

    /**
     * This and the next four methods throw IllegalStateException with the message.
     */
    public static RuntimeException illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static RuntimeException throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static RuntimeException report(String message) {
        throw new IllegalStateException(message);
    }

    public static RuntimeException reportError(String message) {
        throw new IllegalStateException(message);
    }

    public static RuntimeException error(String message) {
        throw new IllegalStateException(message);
    }

    /**
     * This and the next three methods throw IllegalArgumentException with the message.
     */
    public static RuntimeException illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static RuntimeException throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static RuntimeException failArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static RuntimeException throwArgumentError(String message) {
        throw new IllegalArgumentException(message);
    }

    public static RuntimeException unsupported(String message) {
        throw new UnsupportedOperationException(message);
    }

    public static RuntimeException throwNoSuchElement() {
        throw new java.util.NoSuchElementException();
    }

    /** An iterator's next() past the end. */
    public static RuntimeException fail() {
        throw new java.util.NoSuchElementException();
    }

    /**
     * Unlike the no-argument fail, this overload throws IllegalStateException, so the argument
     * count also picks the exception type.
     */
    public static RuntimeException fail(String message) {
        throw new IllegalStateException(message);
    }

    /**
     * The cause is kept on the new RuntimeException, so its stack trace shows up under the
     * wrapper's.
     */
    public static RuntimeException fail(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }
}
