package unnamed;

/**
 * Contract for reading an object from a ScalarValue, writing one to a ValueEncoder, and giving a
 * ConverterContext as the descriptor.
 */
public interface Serializer {
    Object deserialize(ScalarValue scalarValue);

    ConverterContext getDescriptor();

    void serialize(ValueEncoder valueEncoder, Object obj);
}
