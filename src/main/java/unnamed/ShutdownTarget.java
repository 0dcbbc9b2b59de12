package unnamed;

/** Target of ReceiverBase's kind 1: any broadcast it is registered for stops it. */
public interface ShutdownTarget {
    void shutdown();
}
