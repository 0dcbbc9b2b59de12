/*
 * Returns the CodecEntrySerializer singleton as this type's serializer handle.
 */
package unnamed;

public final class CodecSerializers {
    public final SerializerHandle serializer() {
        return CodecEntrySerializer.INSTANCE;
    }
}
