/*
 * Callback tied to a Listener; it adds no behavior of its own and only passes the listener to the
 * superclass.
 */
package unnamed;

public final class ListenerCallback extends Callback {
    public ListenerCallback(Listener listener) {
        super(listener);
    }
}
