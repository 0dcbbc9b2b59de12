package unnamed;

/**
 * Hands the codec repository (controller) to ReceiverBase's branch for headset battery broadcasts (ReceiverBase kind 2).
 * kind is the repository's number for this receiver.
 */
public final class EditTextWatcher {
    public final Object controller;
    public final int kind;

    public EditTextWatcher(Object controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }
}
