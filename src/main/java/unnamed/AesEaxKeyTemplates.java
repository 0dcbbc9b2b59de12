/*
 * Builds three shared constants once, in a static initializer: a PrimitiveFactory pairing EaxKey
 * with ItemData and a flag provider, a KeyManagerSpec for the AesEaxKey type URL, and a KeyConfig.
 * TinkSupport.check() runs after the factory is assigned and before the spec is built.
 */
package unnamed;

public abstract class AesEaxKeyTemplates {
    public static final PrimitiveFactory AES_EAX_KEY_MANAGER;
    public static final KeyManagerSpec AES_EAX_KEY_TEMPLATE;
    public static final KeyConfig AES_EAX_PARAMETERS;

    static {
        ConfigFlagProvider configFlagProvider = new ConfigFlagProvider(7);
        PrimitiveFactory factory = new PrimitiveFactory(EaxKey.class, ItemData.class, configFlagProvider);
        AES_EAX_KEY_MANAGER = factory;
        TinkSupport.check();
        AES_EAX_KEY_TEMPLATE = new KeyManagerSpec(2, ItemData.class, "type.googleapis.com/google.crypto.tink.AesEaxKey");
        AES_EAX_PARAMETERS = new KeyConfig(1);
    }
}
