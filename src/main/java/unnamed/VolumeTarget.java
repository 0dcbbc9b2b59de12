package unnamed;

/** What follows the media volume: ReceiverBase's volume branch (kind 9) calls it on each change. */
public interface VolumeTarget {
    void onVolumeChanged();
}
