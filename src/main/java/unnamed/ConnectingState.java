package unnamed;

/** The mic test while it opens the headset microphone. */
public final class ConnectingState extends PlaybackStatus {
    public static final ConnectingState INSTANCE = new ConnectingState();

    @Override
    public String toString() {
        return "Connecting";
    }
}
