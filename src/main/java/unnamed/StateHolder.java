/*
 * A Callback subclass that adds nothing and only passes its q84 source to the superclass.
 */
package unnamed;

public final class StateHolder extends Callback {
    public StateHolder(q84 source) {
        super(source);
    }
}
