/*
 * Every call to serializer() returns EntrySerializer.INSTANCE as the Serializer.
 */
package unnamed;

public final class ProtoSerializerHolder {
    public final Serializer serializer() {
        return EntrySerializer.INSTANCE;
    }
}
