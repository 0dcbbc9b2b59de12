package unnamed;

/**
 * Hands the codec repository (controller) to ReceiverBase's branch for LE Audio connection-state broadcasts (ReceiverBase kind 8).
 * kind is the repository's number for this receiver.
 */
public final class ActivityDependencies {
    public final Object controller;
    public final int kind;

    public ActivityDependencies(Object controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }
}
