/*
 * Throwable that carries a one-byte code; fillInStackTrace returns this directly, so no stack
 * trace is recorded.
 */
package unnamed;

public final class CodedException extends Throwable {
    public final byte code;

    public CodedException(String message, byte code) {
        super(message);
        this.code = code;
    }

    @Override
    public final Throwable fillInStackTrace() {
        byte code = this.code;
        return this;
    }
}
