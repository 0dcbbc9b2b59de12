/*
 * Describes a single value that can be read as any primitive or a string, tested for null, bound
 * through a ConverterContext, and passed to a Serializer.
 */
package unnamed;

public interface ScalarValue {
   double asDouble();

   float asFloat();

   int asInt();

   long asLong();

   short asShort();

   boolean asBoolean();

   byte asByte();

   char asChar();

   String asString();

   boolean isNull();

   ValueResult toBound(ConverterContext context);

   ScalarValue withContext(ConverterContext context);

   default Object accept(Serializer serializer) {
      // Fails at once with a NullPointerException when the serializer is null.
      serializer.getClass();
      return serializer.deserialize(this);
   }
}
