/*
 * Unchecked exception that only wraps a cause; RuntimeException takes its message from that cause.
 */
package unnamed;

public final class WrappedException extends RuntimeException {
    public WrappedException(Throwable cause) {
        super(cause);
    }
}
