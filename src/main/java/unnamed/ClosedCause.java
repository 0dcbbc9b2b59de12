/*
 * Channel outcome that carries the Throwable that closed the channel, with value equality based on
 * that cause.
 */
package unnamed;

public final class ClosedCause extends ChannelOutcome {
    public final Throwable cause;

    public ClosedCause(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ClosedCause) && ObjectsUtil.areEqual(this.cause, ((ClosedCause) obj).cause);
    }

    @Override
    public final int hashCode() {
        Throwable cause = this.cause;
        if (cause != null) {
            return cause.hashCode();
        }
        // A null cause hashes to 0, and toString then prints Closed(null).
        return 0;
    }

    @Override
    public final String toString() {
        return "Closed(" + this.cause + ")";
    }
}
