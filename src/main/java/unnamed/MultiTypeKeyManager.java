/*
 * Converts between key objects, their serialized forms and the primitives built from them. The int
 * given to the constructor chooses which branch each switch-based method runs. Every branch casts
 * its argument to one concrete class, so callers must pair the selector with the argument type or
 * get a ClassCastException. toPrimitive, decrypt, parseParameters, getKeySize and getOutputPrefix
 * ignore keyType. Errors come either as GeneralSecurityException or through helpers such as
 * throwSecurityError, after which a method returns null if the helper returns.
 */
package unnamed;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Provider;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class MultiTypeKeyManager
        implements PrimitiveFactory2, KeySerializerFunction, PrimitiveFactory, KeyParserFunction,
        ParamsSerializerFunction, HpkeAeadCipher, ParamsParserFunction, KeyHolderPrimitiveFactory {
    /**
     * Branch selector fixed at construction. Only 2, 4, 10 and 12 (createPrimitive), 1
     * (createKey), 3 (parseKey) and 5 (serializeKey) have explicit cases. E.g. 3 takes the AES-SIV
     * branch of parseKey, the ECIES branch of createKey and the HMAC defaults of createPrimitive
     * and serializeKey.
     */
    public final int keyType;

    public MultiTypeKeyManager(int i) {
        this.keyType = i;
    }

    /**
     * 2 wraps a legacy serialized key, 4 and 10 cast to the ECIES or HPKE public key and delegate
     * to the matching encrypt factory, 12 builds an AES-CMAC primitive and any other value an HMAC
     * primitive.
     */
    @Override
    public Object createPrimitive(KeyProto messageLite) throws GeneralSecurityException {
        int keyType = this.keyType;
        Object obj = null;
        switch (keyType) {
            case 2:
                {
                    // The access check runs before the serialization's type URL and value are
                    // used; the global registry then picks the key manager by type URL and builds
                    // the raw primitive from the serialized bytes.
                    LegacyProtoKey legacyKey = (LegacyProtoKey) messageLite;
                    AccessToken token = AccessToken.GRANTED;
                    ActionPair serialization = legacyKey.serialization;
                    LegacyProtoKey.checkAccess(serialization, token);
                    KeyPrimitive primitive = (KeyPrimitive) KeyManagerRegistry.GLOBAL
                            .getKeyManager(KeyPrimitive.class, (String) serialization.typeUrl)
                            .getPrimitive((ByteSequence) serialization.value);
                    OutputPrefixProto outputPrefixType = (OutputPrefixProto) serialization.outputPrefixType;
                    OutputPrefixUtil.validate(outputPrefixType);
                    // The output prefix type is validated first, then combined with the optional
                    // id requirement into the prefix bytes handed to LegacyPrimitive with the
                    // type.
                    byte[] outputPrefix = OutputPrefixUtil.prefixFor(outputPrefixType, (Integer) serialization.idRequirement).toBytes();
                    return new LegacyPrimitive(primitive, outputPrefixType, outputPrefix);
                }
            case 4:
                return EciesEncryptFactory.create((EciesPublicKeyData) messageLite);
            case 10:
                return HpkeEncryptFactory.create((HpkePublicKeyData) messageLite);
            case 12:
                {
                    CmacKeyData aesCmacKey = (CmacKeyData) messageLite;
                    // Accepts exactly 32-byte CMAC keys; e.g. a 16-byte key goes to
                    // throwSecurityError, and obj is still null if that call returns.
                    if (aesCmacKey.parameters.keySize == 32) {
                        obj = new CmacPrimitive(aesCmacKey);
                    } else {
                        TransitionEvent.throwSecurityError("AesCmacKey size wrong, must be 32 bytes");
                    }
                    return obj;
                }
            default:
                {
                    HmacKeyData hmacKey = (HmacKeyData) messageLite;
                    HmacPrimitive hmacPrimitive = new HmacPrimitive();
                    // The HMAC primitive is returned only when isFipsCompatible(2) holds;
                    // otherwise the FIPS error is raised and null follows if that helper returns.
                    if (ProtoLists.isFipsCompatible(2)) {
                        obj = hmacPrimitive;
                    } else {
                        TransitionEvent.throwSecurityError(
                                "Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.");
                    }
                    return obj;
                }
        }
    }

    /**
     * 1 serializes XChaCha20-Poly1305 keys and every other value ECIES private keys, each built
     * through a proto builder and wrapped with type URL, key-material kind, output prefix and id
     * requirement.
     */
    @Override
    public ActionPair createKey(KeyProto messageLite) throws GeneralSecurityException {
        switch (this.keyType) {
            case 1:
                {
                    XChaChaKeyData xChaChaKey = (XChaChaKeyData) messageLite;
                    BaseTaskWrapper builder = XChaChaKeyProto.newBuilder();
                    // The secret is read out as a plain array, and the whole array (offset 0, full
                    // length) goes to ByteSequence.copyFrom for the key-value field.
                    byte[] keyBytes = ((SecretByteArray) xChaChaKey.keyBytes.value).toByteArray();
                    LiteralByteSequence keyValue = ByteSequence.copyFrom(keyBytes, 0, keyBytes.length);
                    // Every setter on builder.instance in this class is preceded by copyOnWrite;
                    // keep that pairing when adding fields.
                    builder.copyOnWrite();
                    XChaChaKeyProto.setKeyValue((XChaChaKeyProto) builder.instance, keyValue);
                    // Recorded as SYMMETRIC key material, with the output prefix mapped from the
                    // parameters' variant and the id requirement passed through unchanged.
                    return ActionPair.create("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key",
                            ((XChaChaKeyProto) builder.build()).toByteString(), AesSivVariant.SYMMETRIC,
                            CommonUtils.toOutputPrefix(xChaChaKey.parameters.variant), xChaChaKey.idRequirement);
                }
            default:
                {
                    EciesPrivateKeyData eciesKey = (EciesPrivateKeyData) messageLite;
                    BaseTaskWrapper builder = EciesPrivateKeyProto.newBuilder();
                    builder.copyOnWrite();
                    // setVersion receives no value here, so the version written is whatever
                    // EciesPrivateKeyProto.setVersion itself sets.
                    EciesPrivateKeyProto.setVersion((EciesPrivateKeyProto) builder.instance);
                    EciesPublicKeyProto publicKey = EciesProtoConverter.toPublicKeyProto(eciesKey.publicKey);
                    builder.copyOnWrite();
                    EciesPrivateKeyProto.setPublicKey((EciesPrivateKeyProto) builder.instance, publicKey);
                    EciesParams params = eciesKey.publicKey.parameters;
                    // X25519 keys store their raw private bytes; other curves convert the
                    // BigInteger private value with toFixedBytes to an array of
                    // encodingLength(curve) bytes.
                    if (params.curveType.equals(EcCurveType.X25519)) {
                        byte[] keyBytes = ((SecretByteArray) eciesKey.privateBytes.value).toByteArray();
                        LiteralByteSequence keyValue = ByteSequence.copyFrom(keyBytes, 0, keyBytes.length);
                        builder.copyOnWrite();
                        EciesPrivateKeyProto.setKeyValue((EciesPrivateKeyProto) builder.instance, keyValue);
                    } else {
                        int length = EciesProtoConverter.encodingLength(params.curveType);
                        byte[] keyBytes = CoroutineLauncher.toFixedBytes((BigInteger) eciesKey.privateValue.value, length);
                        LiteralByteSequence keyValue = ByteSequence.copyFrom(keyBytes, 0, keyBytes.length);
                        builder.copyOnWrite();
                        EciesPrivateKeyProto.setKeyValue((EciesPrivateKeyProto) builder.instance, keyValue);
                    }
                    // Marked ASYMMETRIC_PRIVATE; the output prefix comes from the same public-key
                    // parameters used for the curve check.
                    return ActionPair.create("type.googleapis.com/google.crypto.tink.EciesAeadHkdfPrivateKey",
                            ((EciesPrivateKeyProto) builder.build()).toByteString(), AesSivVariant.ASYMMETRIC_PRIVATE,
                            EciesProtoConverter.toOutputPrefix(params.variant), eciesKey.getIdRequirement());
                }
        }
    }

    /**
     * 3 accepts only AES-SIV keys and every other value only HPKE public keys, each checked
     * against its exact type URL before any parsing.
     */
    @Override
    public KeyProto parseKey(ActionPair serialization) throws GeneralSecurityException {
        int keyType = this.keyType;
        KeyProto result = null;
        switch (keyType) {
            case 3:
                if (((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesSivKey")) {
                    try {
                        AesSivKeyProto keyProto = AesSivKeyProto.parseFrom((ByteSequence) serialization.value,
                                ExtensionSet.EMPTY);
                        // A version failure throws GeneralSecurityException directly; it lies
                        // outside the ProtoParseException handler and reaches the caller
                        // unchanged.
                        if (keyProto.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        AesSivParamsBuilder paramsBuilder = AesSivParams.builder();
                        // Key size comes from the stored key length; e.g. a 64-byte key value
                        // yields parameters with size 64. The variant comes from the
                        // serialization's output prefix type.
                        paramsBuilder.setKeySizeBytes(keyProto.getKeyValue().size());
                        paramsBuilder.variant = AesSivVariantMapper
                                .fromOutputPrefix((OutputPrefixProto) serialization.outputPrefixType);
                        AesSivParams params = paramsBuilder.build();
                        // The holder's first, second and third slots receive the parameters, the
                        // wrapped key bytes and the id requirement before build() is called.
                        SerializationHolder keyBuilder = new SerializationHolder(29, false);
                        keyBuilder.second = null;
                        keyBuilder.third = null;
                        keyBuilder.first = params;
                        byte[] keyBytes = keyProto.getKeyValue().toByteArray();
                        keyBuilder.second = new TaggedValue(SecretByteArray.copyOf(keyBytes), 28);
                        keyBuilder.third = (Integer) serialization.idRequirement;
                        result = keyBuilder.build();
                    } catch (ProtoParseException e) {
                        // Only proto parse errors become the security error; result stays null if
                        // throwSecurityError returns.
                        TransitionEvent.throwSecurityError("Parsing AesSivKey failed");
                    }
                } else {
                    // A wrong type URL is reported as an illegal argument rather than a security
                    // error, and null is returned if that helper returns.
                    CoroutineErrors.throwIllegalArgument("Wrong type URL in call to AesSivParameters.parseParameters");
                }
                return result;
            default:
                {
                    String typeUrl = (String) serialization.typeUrl;
                    if (typeUrl.equals("type.googleapis.com/google.crypto.tink.HpkePublicKey")) {
                        try {
                            HpkePublicKeyProto keyProto = HpkePublicKeyProto.parseFrom(
                                    (ByteSequence) serialization.value, ExtensionSet.EMPTY);
                            if (keyProto.getVersion() != 0) {
                                throw new GeneralSecurityException("Only version 0 keys are accepted");
                            }
                            // Parameters come from both the output prefix type and the proto's
                            // params, and the public key bytes are decoded according to those
                            // parameters' KEM id.
                            HpkeParams params = HpkeProtoConverter.toParams(
                                    (OutputPrefixProto) serialization.outputPrefixType, keyProto.getParams());
                            result = HpkePublicKeyData.create(params,
                                    HpkeProtoConverter.decodePublicKey(params.kemId,
                                            keyProto.getPublicKey().toByteArray()),
                                    (Integer) serialization.idRequirement);
                        } catch (ProtoParseException e) {
                            TransitionEvent.throwSecurityError("Parsing HpkePublicKey failed");
                        }
                    } else {
                        CoroutineErrors.throwIllegalArgument(BuilderUtils.concat(
                                "Wrong type URL in call to HpkeProtoSerialization.parsePublicKey: ", typeUrl));
                    }
                    return result;
                }
        }
    }

    /**
     * Chooses by the runtime class of the held key: ECIES and HPKE private keys go to their
     * decrypt factories. Any other class throws with the class name in the message. A null key
     * throws NullPointerException at getClass.
     */
    @Override
    public Object toPrimitive(KeyHolder keyHolder) throws GeneralSecurityException {
        KeyProto key = keyHolder.key;
        if (key instanceof EciesPrivateKeyData) {
            return EciesDecryptFactory.create((EciesPrivateKeyData) key);
        }
        if (key instanceof HpkePrivateKeyData) {
            return HpkeDecryptFactory.create((HpkePrivateKeyData) key);
        }
        throw new GeneralSecurityException("Unknown key class: ".concat(String.valueOf(key.getClass())));
    }

    /**
     * Turns key-generation parameters into a type URL, output prefix and key-format bytes; 5
     * handles HPKE parameters and any other value HMAC parameters.
     */
    @Override
    public SerializationHolder serializeKey(KeyParameters params) throws GeneralSecurityException {
        switch (this.keyType) {
            case 5:
                {
                    HpkeParams hpkeParams = (HpkeParams) params;
                    OutputPrefixProto outputPrefix = HpkeProtoConverter.toOutputPrefix(hpkeParams.variant);
                    BaseTaskWrapper builder = HpkeKeyFormatProto.newBuilder();
                    HpkeParamsProto paramsProto = HpkeProtoConverter.toParamsProto(hpkeParams);
                    builder.copyOnWrite();
                    HpkeKeyFormatProto.setParams((HpkeKeyFormatProto) builder.instance, paramsProto);
                    return SerializationHolder.of("type.googleapis.com/google.crypto.tink.HpkePrivateKey", outputPrefix,
                            ((HpkeKeyFormatProto) builder.build()).toByteString());
                }
            default:
                {
                    HmacParams hmacParams = (HmacParams) params;
                    OutputPrefixProto outputPrefix = HmacProtoConverter.toOutputPrefix(hmacParams.variant);
                    BaseTaskWrapper formatBuilder = HmacKeyFormatProto.newBuilder();
                    BaseTaskWrapper paramsBuilder = HmacParamsProto.newBuilder();
                    // HMAC params are nested: tag size and hash type go into a params proto, which
                    // is built first and placed in the format proto with the key size. E.g. key
                    // size 32 and tag size 16 give a format with key size 32 whose nested params
                    // hold tag size 16.
                    int tagSize = hmacParams.tagSize;
                    paramsBuilder.copyOnWrite();
                    HmacParamsProto.setTagSize((HmacParamsProto) paramsBuilder.instance, tagSize);
                    HashTypeProto hashType = (HashTypeProto) HmacProtoConverter.HASH_TYPES.toProto(hmacParams.hashType);
                    paramsBuilder.copyOnWrite();
                    HmacParamsProto.setHash((HmacParamsProto) paramsBuilder.instance, hashType);
                    HmacParamsProto paramsProto = (HmacParamsProto) paramsBuilder.build();
                    formatBuilder.copyOnWrite();
                    HmacKeyFormatProto.setParams((HmacKeyFormatProto) formatBuilder.instance, paramsProto);
                    int keySize = hmacParams.keySize;
                    formatBuilder.copyOnWrite();
                    HmacKeyFormatProto.setKeySize((HmacKeyFormatProto) formatBuilder.instance, keySize);
                    return SerializationHolder.of("type.googleapis.com/google.crypto.tink.HmacKey", outputPrefix,
                            ((HmacKeyFormatProto) formatBuilder.build()).toByteString());
                }
        }
    }

    /**
     * Keys other than exactly 32 bytes are rejected before either path. The platform
     * ChaCha20-Poly1305 cipher is used when ChaChaCipherSupport reports it available, and
     * ChaChaPolyEngine otherwise.
     */
    @Override
    public byte[] decrypt(byte[] key, byte[] nonce, byte[] ciphertext, int offset, byte[] associatedData)
            throws GeneralSecurityException {
        if (key.length == 32) {
            if (ChaChaCipherSupport.isAvailable()) {
                Cipher cipher;
                Provider provider = ChaChaCipherSupport.getCipher().getProvider();
                // On the platform path the FIPS policy is consulted first; when isFipsAllowed(1)
                // is false the call ends in the FIPS error without reading the inputs.
                if (ProtoLists.isFipsAllowed(1)) {
                    if (key.length != 32) {
                        throw new InvalidKeyException("The key length in bytes must be 32.");
                    }
                    SecretKeySpec secretKeySpec = new SecretKeySpec(key, "ChaCha20");
                    // Checks run in order: ciphertext non-null, nonce exactly 12 bytes, then room
                    // after offset for the 16-byte Poly1305 tag.
                    if (ciphertext != null) {
                        if (nonce.length == 12) {
                            // E.g. offset 5 with a 20-byte ciphertext fails because 20 < 21, while
                            // offset 0 with 16 bytes passes as a tag-only input.
                            if (ciphertext.length >= offset + 16) {
                                IvParameterSpec ivSpec = new IvParameterSpec(nonce);
                                cipher = Cipher.getInstance("ChaCha20-Poly1305", provider);
                                // Mode 2 is Cipher.DECRYPT_MODE.
                                cipher.init(2, secretKeySpec, ivSpec);
                                // associatedData must be non-null because its length is read; an
                                // empty array skips updateAAD.
                                if (associatedData.length != 0) {
                                    cipher.updateAAD(associatedData);
                                }
                                return cipher.doFinal(ciphertext, offset, ciphertext.length - offset);
                            }
                            TransitionEvent.throwSecurityError("ciphertext too short");
                            return null;
                        }
                        TransitionEvent.throwSecurityError("nonce length must be 12 bytes.");
                        return null;
                    }
                    CoroutineErrors.throwNullPointer("ciphertext is null");
                    return null;
                }
                TransitionEvent.throwSecurityError("Can not use ChaCha20Poly1305 in FIPS-mode.");
                return null;
            }
            // The fallback copies the bytes after offset into a new array and hands it, wrapped in
            // a ByteBuffer, to ChaChaPolyEngine; the checks above belong only to the platform
            // path.
            byte[] copyOfRange = Arrays.copyOfRange(ciphertext, offset, ciphertext.length);
            return new ChaChaPolyEngine(key, 0).decrypt(ByteBuffer.wrap(copyOfRange), nonce, associatedData);
        }
        throw new InvalidAlgorithmParameterException("Unexpected key length: 32");
    }

    /**
     * Reads AES-CMAC parameters from a serialization whose first slot is the type URL, second the
     * key-format bytes and third the output prefix type; any other type URL goes to
     * throwIllegalArgument.
     */
    @Override
    public KeyParameters parseParameters(SerializationHolder serialization) throws GeneralSecurityException {
        String typeUrl = (String) serialization.first;
        if (typeUrl.equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
            CmacKeyFormatProto format;
            try {
                format = CmacKeyFormatProto.parseFrom((ByteSequence) serialization.second, ExtensionSet.EMPTY);
            } catch (ProtoParseException e) {
                // Unlike parseKey, a parse failure here throws GeneralSecurityException directly,
                // keeping the parse exception as its cause.
                throw new GeneralSecurityException("Parsing AesCmacParameters failed: ", e);
            }
            CmacParamsBuilder builder = CmacParams.builder();
            // Key size comes from the format and tag size from its nested params; e.g. a format
            // with key size 32 and tag size 16 gives parameters with those two values.
            builder.setKeySizeBytes(format.getKeySize());
            builder.setTagSizeBytes(format.getParams().getTagSize());
            builder.variant = CmacVariantMapper.fromOutputPrefix((OutputPrefixProto) serialization.third);
            return builder.build();
        }
        CoroutineErrors.throwIllegalArgument(BuilderUtils.concat(
                "Wrong type URL in call to AesCmacProtoSerialization.parseParameters: ", typeUrl));
        return null;
    }

    @Override
    public int getKeySize() {
        return 32;
    }

    /**
     * Returns the HpkeAeadIds.CHACHA20_POLY1305 array reference itself, so callers must not modify
     * it.
     */
    @Override
    public byte[] getOutputPrefix() {
        return HpkeAeadIds.CHACHA20_POLY1305;
    }
}
