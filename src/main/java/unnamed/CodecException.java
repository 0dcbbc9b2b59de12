/*
 * Checked exception carrying a message, optionally with the underlying cause of the failure.
 */
package unnamed;

public final class CodecException extends Exception {
    public CodecException(String message) {
        super(message);
    }

    public CodecException(String message, Throwable cause) {
        super(message, cause);
    }
}
