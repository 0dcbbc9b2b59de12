/*
 * Gives every subclass a FlagHolderBase built with the argument false.
 */
package unnamed;

public abstract class AbstractFlagHolder extends FlagHolderBase {
    protected AbstractFlagHolder() {
        super(false);
    }
}
