package unnamed;

/**
 * Hands the codec repository (controller) to ReceiverBase's branch for A2DP connection-state broadcasts (ReceiverBase kind 5).
 * kind is the repository's number for this receiver.
 */
public final class VolumeChangeCallback {
    public final Object controller;
    public final int kind;

    public VolumeChangeCallback(Object controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }
}
