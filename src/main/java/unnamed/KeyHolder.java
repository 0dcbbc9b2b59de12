package unnamed;

public final class KeyHolder {
    public final AudioLatencyHelper source;

    public KeyHolder(AudioLatencyHelper audioLatencyHelper) {
        this.source = audioLatencyHelper;
    }
}
