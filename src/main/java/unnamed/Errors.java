/*
 * Static throw helpers: each method except check always throws, so a caller can write throw
 * Errors.x() and the compiler sees the branch end. The exceptions are grouped by type:
 * NullPointerException, IllegalStateException, IllegalArgumentException and
 * NoSuchElementException, plus a RuntimeException that wraps a cause.
 */
package unnamed;

/** Throw helpers of compiled Kotlin and generated view bindings. */
public final class Errors {
    private Errors() {
    }

    /**
     * Despite its name, fail throws NullPointerException, not IllegalStateException.
     */
    public static RuntimeException fail(String message) {
        throw new NullPointerException(message);
    }

    public static RuntimeException failMissingView(String message) {
        throw new NullPointerException(message);
    }

    public static RuntimeException nullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static RuntimeException throwNullPointer(String message) {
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

    public static RuntimeException report(String message) {
        throw new IllegalStateException(message);
    }

    public static RuntimeException failNullValue(String message) {
        throw new IllegalStateException(message);
    }

    public static RuntimeException failRequired(String message) {
        throw new IllegalArgumentException(message);
    }

    public static RuntimeException throwNoSuchElement() {
        throw new java.util.NoSuchElementException();
    }

    public static RuntimeException noSuchElement() {
        throw new java.util.NoSuchElementException();
    }

    /**
     * Keeps cause as the wrapped exception, so its stack trace stays attached to the new one.
     */
    public static RuntimeException rethrowUnchecked(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }

    /** kotlin.ResultKt.throwOnFailure: rethrows the failure a suspend step resumed with. */
    public static void check(Object result) {
        // Returns normally for an ordinary value; a Result failure makes it throw the exception
        // that failure holds.
        kotlin.ResultKt.throwOnFailure(result);
    }

    /** A message given in three parts: the third leads, then the first and the second. */
    public static RuntimeException illegalState(String middle, String end, String start) {
        // The parts are joined as start, middle, end: illegalState("b", "c", "a") throws with the
        // message "abc".
        throw new IllegalStateException(start + middle + end);
    }
}
