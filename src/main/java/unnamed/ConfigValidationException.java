/*
 * An unchecked IllegalArgumentException subtype that carries a message and, optionally, the
 * underlying cause.
 */
package unnamed;

public class ConfigValidationException extends IllegalArgumentException {
    public ConfigValidationException(String s) {
        super(s);
    }

    public ConfigValidationException(String s, Throwable cause) {
        super(s, cause);
    }
}
