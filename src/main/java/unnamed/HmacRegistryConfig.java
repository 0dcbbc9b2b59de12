/*
 * Holds static constants for HMAC primitives, all built once in the static initializer when the
 * class is first initialized. Two bindings pair HmacKeyHandle with the signer and verifier
 * primitive types, and a descriptor ties the verifier type to Tink's HmacKey type URL. A key
 * manager holder and a key derivation function complete the set. The class is abstract and has
 * only static members.
 */
package unnamed;

public abstract class HmacRegistryConfig {
    public static final PrimitiveBinding signerWrapper;
    public static final PrimitiveBinding verifierWrapper;
    public static final TypeUrlKeyDescriptor hmacKeyType;
    public static final KeyManagerHolder keyManagerRegistry;
    public static final TaggedKeyFunction keyDerivation;
    public static final int configVersion;

    static {
        configVersion = 2;
        signerWrapper =
                new PrimitiveBinding(HmacKeyHandle.class, SignerPrimitive.class, new MultiTypeKeyManager(13));
        verifierWrapper =
                new PrimitiveBinding(HmacKeyHandle.class, VerifierPrimitive.class, new MultiTypeFactory(13));
        // Runs inside class initialization after both wrappers are built, so any first access to a
        // field of this class triggers it.
        ConfigBootstrap.ensureRegistered();
        hmacKeyType =
                new TypeUrlKeyDescriptor(
                        2,
                        VerifierPrimitive.class,
                        "type.googleapis.com/google.crypto.tink.HmacKey");
        keyManagerRegistry = new KeyManagerHolder();
        keyDerivation = new TaggedKeyFunction(14);
    }
}
