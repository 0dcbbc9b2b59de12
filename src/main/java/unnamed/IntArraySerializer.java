/*
 * Serializes int arrays by filling in the int-specific steps of ArraySerializerBase. size and
 * writeContent read a plain int[] for encoding. toBuilder, writeElement and empty support decoding
 * into a GrowableIntArray, which may start from an existing array.
 */
package unnamed;

public final class IntArraySerializer extends ArraySerializerBase {
    public static final IntArraySerializer instance = new IntArraySerializer(IoDispatcherHolder.INSTANCE);

    public IntArraySerializer(ValueSerializer primitiveSerializer) {
        super(primitiveSerializer);
    }

    @Override
    public final int size(Object obj) {
        int[] values = (int[]) obj;
        // getClass here only makes a null array fail before its length is read.
        values.getClass();
        return values.length;
    }

    @Override
    public final void writeElement(ValueResult valueResult, int i, Object obj) {
        GrowableIntArray builder = (GrowableIntArray) obj;
        builder.getClass();
        int value = valueResult.decodeIntElement(descriptor, i);
        // The decoded int is stored at the builder's current position, which then advances by one;
        // for example, position 3 writes buffer[3] and leaves position at 4.
        Counter.increment(builder);
        int[] buffer = builder.buffer;
        int position = builder.position;
        builder.position = position + 1;
        buffer[position] = value;
    }

    @Override
    public final Object toBuilder(Object obj) {
        int[] values = (int[]) obj;
        values.getClass();
        GrowableIntArray builder = new GrowableIntArray();
        builder.buffer = values;
        // The builder takes the given array itself and appends after its last element;
        // ensureCapacity(10) is then called before any element is added.
        builder.position = values.length;
        builder.ensureCapacity(10);
        return builder;
    }

    @Override
    public final Object empty() {
        return new int[0];
    }

    @Override
    public final void writeContent(ElementEncoder encoder, Object obj, int i) {
        int[] values = (int[]) obj;
        encoder.getClass();
        values.getClass();
        // Only the first i elements are encoded, so i must not exceed the array's length.
        for (int index = 0; index < i; index++) {
            int value = values[index];
            ((kotlinx.serialization.json.internal.b) encoder).t(index, value, this.descriptor);
        }
    }
}
