/*
 * Callback subclass that only passes its Listener to the Callback constructor.
 */
package unnamed;

public final class CallbackWrapper extends Callback {
    public CallbackWrapper(Listener listener) {
        super(listener);
    }
}
