/*
 * Wraps a failure's Throwable as a SizedValue sized Integer.MAX_VALUE.
 */
package unnamed;

public final class ErrorResult extends SizedValue {

    public final Throwable cause;

    public ErrorResult(Throwable cause) {
        super(Integer.MAX_VALUE);
        this.cause = cause;
    }
}
