/*
 * Abstract KeyProto subclass built with 0; subclasses supply getSavedState.
 */
package unnamed;

public abstract class BaseStateHolder extends KeyProto {

    public abstract RequestOutput getSavedState();

    public BaseStateHolder() {
        super(0);
    }

}
