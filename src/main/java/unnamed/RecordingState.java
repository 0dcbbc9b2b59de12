package unnamed;

/**
 * The mic test while it records: value is the seconds still to record, level the loudness of the
 * latest samples (percent of full scale) and progress the percentage recorded.
 */
public final class RecordingState extends PlaybackStatus {
    public final int value;
    public final int level;
    public final int progress;

    public RecordingState(int value, int level, int progress) {
        this.value = value;
        this.level = level;
        this.progress = progress;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RecordingState)) {
            return false;
        }
        RecordingState other = (RecordingState) obj;
        return other.value == value && other.level == level && other.progress == progress;
    }

    @Override
    public int hashCode() {
        return (value * 31 + level) * 31 + progress;
    }

    @Override
    public String toString() {
        return "Recording(value=" + value + ", level=" + level + ", progress=" + progress + ")";
    }
}
