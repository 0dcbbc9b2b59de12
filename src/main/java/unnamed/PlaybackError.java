/*
 * Holds the reason for the error. Two errors with the same reason are equal and hash alike, so an
 * identical repeat compares equal to the current state.
 */
package unnamed;

/** The mic test ended with an error. */
public final class PlaybackError extends PlaybackStatus {
    public final PlaybackErrorCode reason;

    public PlaybackError(PlaybackErrorCode reason) {
        this.reason = reason;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof PlaybackError && ((PlaybackError) obj).reason == reason;
    }

    @Override
    public int hashCode() {
        return reason.hashCode();
    }

    @Override
    public String toString() {
        return "Error(reason=" + reason + ")";
    }
}
