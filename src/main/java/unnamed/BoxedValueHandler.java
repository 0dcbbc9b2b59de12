/*
 * Stores each incoming value in a shared ValueBox, then throws a SuspendSignal carrying this
 * handler, so invoke never returns normally.
 */
package unnamed;

public final class BoxedValueHandler implements ValueHandler {
    public final byte mode;
    public final ValueBox box;

    public BoxedValueHandler(ValueBox box, byte mode) {
        this.mode = mode;
        this.box = box;
    }

    @Override
    public final Object invoke(Object value, Continuation2 continuation) {
        // Both mode values take the same path.
        switch (mode) {
            case 0:
                box.value = value;
                throw new SuspendSignal(this);
            default:
                box.value = value;
                throw new SuspendSignal(this);
        }
    }
}
