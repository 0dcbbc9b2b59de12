/*
 * Subclass of Callback that just hands the change listener to its parent constructor.
 */
package unnamed;

public final class DefaultStateHolder extends Callback {

    public DefaultStateHolder(Listener changeListener) {
        super(changeListener);
    }

}
