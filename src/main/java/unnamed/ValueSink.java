package unnamed;

/** Receives the values a {@link ValueForwarder} passes on. */
public interface ValueSink {
    void emit(Object value);
}
