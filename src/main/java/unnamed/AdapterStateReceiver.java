package unnamed;

/**
 * Hands the codec repository (controller) to ReceiverBase's branch for adapter on/off broadcasts (ReceiverBase kind 4).
 * kind is the repository's number for this receiver.
 */
public final class AdapterStateReceiver {
    public final Object controller;
    public final int kind;

    public AdapterStateReceiver(Object controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }
}
