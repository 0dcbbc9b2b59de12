/*
 * Static holder built once at class load. It creates a KeyParameters/ItemData serializer,
 * initializes KeyRegistry, and then builds a KeyTypeEntry for the KMS AEAD key type along with a
 * KeyFormat.
 */
package unnamed;

public abstract class KmsAeadRegistry {
    public static final TypeSerializer serializer;
    public static final KeyTypeEntry kmsAeadKeyTemplate;
    public static final KeyFormat keyFormat;

    static {
        serializer = new TypeSerializer(KeyParameters.class, ItemData.class, new SerializerBuilder5(16));
        KeyRegistry.initialize();
        kmsAeadKeyTemplate =
                new KeyTypeEntry(5, ItemData.class, "type.googleapis.com/google.crypto.tink.KmsAeadKey");
        keyFormat = new KeyFormat(5);
    }
}
