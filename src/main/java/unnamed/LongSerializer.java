/*
 * Converts long values through a decoder or encoder, shared as INSTANCE and described by a
 * primitive descriptor named kotlin.Long.
 */
package unnamed;

public final class LongSerializer implements Serializer {
  public static final LongSerializer INSTANCE = new LongSerializer();
  public static final PrimitiveDescriptor descriptor = new PrimitiveDescriptor("kotlin.Long", PrimitiveKinds.LONG);

  @Override
  public final Object deserialize(ValueDecoder decoder) {
    return decoder.decodeLong();
  }

  @Override
  public final ConverterContext getDescriptor() {
    return descriptor;
  }

  @Override
  public final void serialize(ValueEncoder encoder, Object obj) {
    // Any Number is accepted and narrowed through longValue, so an Integer 7 encodes as 7 and a
    // Double 2.9 as 2.
    encoder.encodeLong(((Number) obj).longValue());
  }
}
