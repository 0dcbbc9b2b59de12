/*
 * Serializes JSON primitive elements by delegating to the null or literal serializer, and
 * deserializes by decoding a whole JSON element and rejecting anything that is not a primitive.
 */
package unnamed;

public final class JsonPrimitiveSerializer implements xt1 {
    public static final JsonPrimitiveSerializer INSTANCE = new JsonPrimitiveSerializer();
    public static final z43 descriptor = l84.h("kotlinx.serialization.json.JsonPrimitive", fp2.v, new x43[0]);

    @Override
    public final Object deserialize(ik0 decoder) {
        kotlinx.serialization.json.internal.a jsonDecoder = ue5.h(decoder);
        // The next value is decoded as a complete element tree before its kind is checked.
        JsonElement decodeJsonElement = jsonDecoder.n0();
        if (decodeJsonElement instanceof JsonPrimitive) {
            return (JsonPrimitive) decodeJsonElement;
        }
        // The message names the runtime class of the element that was found, such as an object or
        // array.
        String message = "Unexpected JSON element, expected JsonPrimitive, had " + Reflection.getOrCreateKotlinClass(decodeJsonElement.getClass());
        // The element's text is only attached when the decoder's configuration flag is set.
        String input = jsonDecoder.o0().a.k ? j70.L(decodeJsonElement.toString(), -1).toString() : null;
        throw new fs1(j70.A(-1, message, null, null, input));
    }

    @Override
    public final x43 getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(zw0 encoder, Object obj) {
        JsonPrimitive jsonPrimitive = (JsonPrimitive) obj;
        ue5.i(encoder);
        // JsonNull is tested first because it is itself a primitive; every other primitive is cast
        // to JsonLiteral.
        if (jsonPrimitive instanceof JsonNull) {
            encoder.f(JsonNullSerializer.INSTANCE, JsonNull.INSTANCE);
        } else {
            encoder.f(JsonLiteralSerializer.INSTANCE, (JsonLiteral) jsonPrimitive);
        }
    }
}
