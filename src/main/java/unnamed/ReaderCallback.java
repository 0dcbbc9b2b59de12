package unnamed;

/**
 * Hands the codec repository (controller) to ReceiverBase's branch for active-device broadcasts (ReceiverBase kind 0).
 * kind is the repository's number for this receiver.
 */
public final class ReaderCallback {
    public final Object controller;
    public final int kind;

    public ReaderCallback(Object controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }
}
