package unnamed;

/**
 * Adapts a {@link ValueSink} into a {@link ValueCallback}, forwarding every incoming value
 * to {@link ValueSink#emit(Object)}.
 */
public final class ValueForwarder implements ValueCallback {

    public final ValueSink target;

    public ValueForwarder(ValueSink target) {
        this.target = target;
    }

    /**
     * The value is passed on unchanged, including null.
     */
    @Override
    public void accept(Object value) {
        this.target.emit(value);
    }
}
