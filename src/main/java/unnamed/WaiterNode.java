/*
 * Node in a linked list of waiting threads with volatile links. The no-argument constructor
 * records the current thread through the shared atomic helper, while the shared sentinel holds
 * none.
 */
package unnamed;

public final class WaiterNode {
    public static final WaiterNode sentinel;
    public volatile WaiterNode next;
    public volatile Thread waiter;

    static {
        sentinel = new WaiterNode(0);
    }

    public WaiterNode() {
        Thread currentThread = Thread.currentThread();
        FutureStateHolder.ATOMIC_HELPER.putThread(this, currentThread);
    }

    // Creates a node without recording the current thread
    public WaiterNode(int marker) {
        super();
    }
}
