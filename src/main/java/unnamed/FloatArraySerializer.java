/*
 * Serializes float arrays through ep2. An empty array serves as the default, a builder of type i61
 * collects elements while decoding, and encoding writes elements one by one. Decoding appends each
 * value at the builder's position and advances it, while encoding writes the first size elements,
 * each tagged with its index.
 */
package unnamed;

public final class FloatArraySerializer extends ep2 {
    public static final FloatArraySerializer INSTANCE = new FloatArraySerializer(m61.a);

    public FloatArraySerializer(xt1 element) {
        super(element);
    }

    @Override
    public final Object j() {
        return new float[0];
    }

    @Override
    public final int d(Object obj) {
        float[] floats = (float[]) obj;
        floats.getClass();
        return floats.length;
    }

    @Override
    public final Object g(Object obj) {
        float[] floats = (float[]) obj;
        floats.getClass();
        // The builder starts on the given array with its position at the array's length.
        i61 builder = new i61();
        builder.a = floats;
        builder.b = floats.length;
        builder.b(10);
        return builder;
    }

    @Override
    public final void k(w80 encoder, Object obj, int size) {
        float[] floats = (float[]) obj;
        encoder.getClass();
        floats.getClass();
        for (int index = 0; index < size; index++) {
            float value = floats[index];
            // The encoder is cast to the JSON encoder class, so any other encoder type throws
            // ClassCastException here.
            kotlinx.serialization.json.internal.b jsonEncoder = (kotlinx.serialization.json.internal.b) encoder;
            jsonEncoder.r(b, index);
            jsonEncoder.m(value);
        }
    }

    @Override
    public final void f(ValueResult decoder, int index, Object obj) {
        i61 builder = (i61) obj;
        builder.getClass();
        float value = decoder.n(b, index);
        // Counter.increment runs before the write, and only then is the value stored at the
        // current position, which is then raised by one.
        Counter.increment(builder);
        float[] floats = builder.a;
        int position = builder.b;
        builder.b = position + 1;
        floats[position] = value;
    }
}
