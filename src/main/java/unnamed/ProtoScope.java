/*
 * CoroutineContextWrapper subclass that only passes its CoroutineState to the superclass
 * constructor.
 */
package unnamed;

public final class ProtoScope extends CoroutineContextWrapper {
    public ProtoScope(CoroutineState coroutineState) {
        super(coroutineState);
    }
}
