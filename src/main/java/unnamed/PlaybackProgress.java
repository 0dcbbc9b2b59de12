package unnamed;

/** The mic test while it plays the recording back; progress is the percentage played. */
public final class PlaybackProgress extends PlaybackStatus {
    public final int progress;

    public PlaybackProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof PlaybackProgress && ((PlaybackProgress) obj).progress == progress;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(progress);
    }

    @Override
    public String toString() {
        return "Playing(progress=" + progress + ")";
    }
}
