/*
 * Callback receiving a state event, an integer state and an enable flag.
 */
package unnamed;

public interface StateListener {
    void onStateChanged(StateEvent event, int state, boolean enable);
}
