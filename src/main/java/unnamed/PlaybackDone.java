package unnamed;

/** The mic test after the recording has been played back. */
public final class PlaybackDone extends PlaybackStatus {
    public static final PlaybackDone INSTANCE = new PlaybackDone();

    @Override
    public String toString() {
        return "Done";
    }
}
