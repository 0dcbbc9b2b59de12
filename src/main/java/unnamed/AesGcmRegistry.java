/*
 * Holds the AES-GCM key objects as static finals, built once when the class is first loaded. These
 * are a primitive binding over TextStyleSpec and ItemData, a key format tagged with the Tink
 * AesGcmKey type URL, a key parser, a template parser and the key version.
 */
package unnamed;

public abstract class AesGcmRegistry {
    public static final PrimitiveBinding aesGcmKeyManager;
    public static final KeyFormatInfo aesGcmKeyFormat;
    public static final KeyParser aesGcmKeyParser;
    public static final TemplateParser keyTemplateParser;
    public static final int keyVersion;

    static {
        ConfigFlagProvider configFlagProvider =
            new ConfigFlagProvider(9);
        PrimitiveBinding primitiveBinding =
            new PrimitiveBinding(
                TextStyleSpec.class,
                ItemData.class,
                configFlagProvider);
        aesGcmKeyManager = primitiveBinding;

        // Runs after the binding is built and before the key format, parser and template parser
        // are created, so that order is kept if steps move.
        RegistrySetup.initialize();
        // The literal 2 here is the same value given to TemplateParser and stored in keyVersion.
        KeyFormatInfo keyFormatInfo = new KeyFormatInfo(
            2,
            ItemData.class,
            "type.googleapis.com/google.crypto.tink.AesGcmKey");
        aesGcmKeyFormat = keyFormatInfo;
        KeyParser keyParser =
            new KeyParser();
        aesGcmKeyParser = keyParser;
        TemplateParser templateParser =
            new TemplateParser(2);
        keyTemplateParser = templateParser;
        keyVersion = 2;
    }
}
