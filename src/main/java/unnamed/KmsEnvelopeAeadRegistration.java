/*
 * Holds static registration entries for the KMS envelope AEAD key type: a key type entry
 * identified by its type URL, a key format function, and a serializer linking EnvelopeProto to
 * EnvelopeAeadKey.
 */
package unnamed;

public abstract class KmsEnvelopeAeadRegistration {

    public static final KeyTypeEntry kmsEnvelopeAeadKeyType;
    public static final KeyFormatFunction keyFormat;
    public static final KeySerializerEntry keySerializer;

    static {
        // The registry is initialized first, before any of the entries below are built.
        RegistryBootstrap.ensureInitialized();
        kmsEnvelopeAeadKeyType = new KeyTypeEntry(2, EnvelopeAeadKey.class, "type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey");
        keyFormat = new KeyFormatFunction(6);
        Class protoClass = EnvelopeProto.class;
        Class keyClass = EnvelopeAeadKey.class;
        SerializerFunction serializerFunction = new SerializerFunction(17);
        keySerializer = new KeySerializerEntry(protoClass, keyClass, serializerFunction);
    }
}
