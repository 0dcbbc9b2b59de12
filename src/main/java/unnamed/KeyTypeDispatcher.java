/*
 * Implements several Tink-style callback interfaces and a Play Services Task continuation in one
 * class. The byte given to the constructor picks the branch each switching method runs: parameter
 * and key parsing, key and parameter serialization, and primitive construction. Most branches
 * delegate to a helper. Others build or read protobuf messages inline, such as the KMS AEAD, HMAC,
 * KMS envelope, AES-SIV and AES-CMAC keys. keyTemplates and then ignore the variant. An instance
 * has to be created with the variant meant for the interface it serves, because default branches
 * cast their argument to one specific type.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;

public final class KeyTypeDispatcher implements KeyParsingFunction, KeySerializationFunction, ParametersParsingFunction,
        ParametersSerializationFunction, PrimitiveConstructionFunction, Continuation,
        LegacyPrimitiveConstructionFunction, KeyTemplateSetSupplier {

    /**
     * Each switch chooses its case by this value and sends any value it does not list to its
     * default branch.
     */
    public final byte variant;

    public KeyTypeDispatcher(byte variant) {
        this.variant = variant;
    }

    /**
     * Ignores variant and adds six parameter objects: two AES sets with 16- and 32-byte keys, two
     * AES-plus-HMAC-SHA256 sets, a no-prefix VariantParameters and an AesSivParameters.
     */
    public final Object keyTemplates() throws GeneralSecurityException {
        Set defaultSet = KeyTemplateSets.DEFAULT_SET;
        HashSet hashSet = new HashSet<>();

        ParametersBuilder gcmBuilder = new ParametersBuilder((byte) 7);
        // The default setters fill in IV and tag sizes, so only the key size differs between the
        // first two sets.
        gcmBuilder.setDefaultIvSize();
        gcmBuilder.setKeySizeBytes(16);
        gcmBuilder.setDefaultTagSize();
        gcmBuilder.variant = AesVariant.TINK;
        hashSet.add(gcmBuilder.buildAeadParameters());

        ParametersBuilder gcmBuilder2 = new ParametersBuilder((byte) 7);
        gcmBuilder2.setDefaultIvSize();
        gcmBuilder2.setKeySizeBytes(32);
        gcmBuilder2.setDefaultTagSize();
        gcmBuilder2.variant = AesVariant.TINK;
        hashSet.add(gcmBuilder2.buildAeadParameters());

        AeadParametersBuilder ctrBuilder = new AeadParametersBuilder((byte) 7);
        ctrBuilder.setAesKeySizeBytes(16);
        ctrBuilder.setHmacKeySizeBytes(32);
        ctrBuilder.setTagSizeBytes(16);
        ctrBuilder.setIvSizeBytes(16);
        ctrBuilder.hashType = HashType.SHA256;
        ctrBuilder.variant = AeadVariant.TINK;
        hashSet.add(ctrBuilder.build());

        // Compared with the set above, only the AES key size and the tag size change, from 16 to
        // 32 bytes each. The HMAC key size, IV size and hash type stay the same.
        AeadParametersBuilder ctrBuilder2 = new AeadParametersBuilder((byte) 7);
        ctrBuilder2.setAesKeySizeBytes(32);
        ctrBuilder2.setHmacKeySizeBytes(32);
        ctrBuilder2.setTagSizeBytes(32);
        ctrBuilder2.setIvSizeBytes(16);
        ctrBuilder2.hashType = HashType.SHA256;
        ctrBuilder2.variant = AeadVariant.TINK;
        hashSet.add(ctrBuilder2.build());

        hashSet.add(new VariantParameters(AesVariant.NO_PREFIX));
        hashSet.add(new AesSivParameters(64, ReuseState.TINK));
        // Wrapping the set stops callers from adding to it.
        return Collections.unmodifiableSet(hashSet);
    }

    @Override
    public final KeyParameters parseParameters(ProtoParametersSerialization serialization) throws GeneralSecurityException {
        // Variants 6 and 7 have their own parsers. Every other value, including variants meant for
        // other interfaces, goes to KeySerializationHelper.
        switch (this.variant) {
            case 6: {
                return ParametersParser.parse(serialization);
            }
            case 7: {
                return CommonUtils.parseParameters(serialization);
            }
            default:
                return KeySerializationHelper.parseParameters(serialization);
        }
    }

    /**
     * Task.getResult throws unless the task succeeded, so the conversion only runs on a successful
     * result. The tokens, the delta flag and the version are copied first, then each
     * configuration's flags and names to delete, in source order.
     */
    @Override
    public final Object then(Task task) {
        FlagConfigurations result = (FlagConfigurations) task.getResult();
        LiteMessageBuilder builder = ConfigurationsProto.newBuilder();
        String snapshotToken = result.snapshotToken;
        // In protobuf-lite builders, copyOnWrite copies the message if it was already built. That
        // is why every direct write to builder.instance follows one.
        builder.copyOnWrite();
        ((ConfigurationsProto) builder.instance).setSnapshotToken(snapshotToken);
        String serverToken = result.serverToken;
        builder.copyOnWrite();
        ((ConfigurationsProto) builder.instance).setServerToken(serverToken);
        boolean isDelta = result.isDelta;
        builder.copyOnWrite();
        ((ConfigurationsProto) builder.instance).setIsDelta(isDelta);
        long configurationVersion = result.configurationVersion;
        builder.copyOnWrite();
        ((ConfigurationsProto) builder.instance).setConfigurationVersion(configurationVersion);
        byte[] experimentToken = result.experimentToken;
        // An absent experiment token leaves the field at its proto default.
        if (experimentToken != null) {
            ProtoLiteralBytes tokenBytes = ProtoBytes.copyFrom(experimentToken, 0, experimentToken.length);
            builder.copyOnWrite();
            ((ConfigurationsProto) builder.instance).setExperimentToken(tokenBytes);
        }
        for (FlagConfiguration configuration : result.configurations) {
            for (Flag flag : configuration.flags) {
                // Types 1 to 5 select long, boolean, double, string and bytes values. Any other
                // type goes to throwIllegalArgument with the type in the message.
                int flagType = flag.flagType;
                String flagName = flag.name;
                FlagProto flagProto;
                if (flagType != 1) {
                    if (flagType != 2) {
                        if (flagType != 3) {
                            if (flagType != 4) {
                                if (flagType != 5) {
                                    // Capacity covers the 24-character "Unrecognized flag type: "
                                    // prefix plus the type's digits. For example, type 9 gives 25
                                    // and type -12 gives 27.
                                    int length = String.valueOf(flagType).length();
                                    ArrayUtils.throwIllegalArgument(StringUtils.appendValue(flagType,
                                            "Unrecognized flag type: ", new StringBuilder(length + 24)));
                                    return null;
                                }
                                FlagProtoBuilder flagBuilder = FlagProto.newBuilder();
                                flagBuilder.setName(flagName);
                                if (flagType != 5) {
                                    ArrayUtils.throwIllegalArgument("Not a bytes type");
                                    return null;
                                }
                                byte[] bytesValue = flag.bytesValue;
                                // String and bytes values are reference fields, so they pass
                                // through checkNotNull before being copied. The numeric and
                                // boolean branches read primitives.
                                Checks.checkNotNull(bytesValue);
                                ProtoLiteralBytes valueBytes = ProtoBytes.copyFrom(bytesValue, 0, bytesValue.length);
                                flagBuilder.copyOnWrite();
                                ((FlagProto) flagBuilder.instance).setBytesValue(valueBytes);
                                flagProto = (FlagProto) flagBuilder.build();
                            } else {
                                FlagProtoBuilder flagBuilder = FlagProto.newBuilder();
                                flagBuilder.setName(flagName);
                                if (flagType != 4) {
                                    ArrayUtils.throwIllegalArgument("Not a String type");
                                    return null;
                                }
                                String stringValue = flag.stringValue;
                                Checks.checkNotNull(stringValue);
                                flagBuilder.copyOnWrite();
                                ((FlagProto) flagBuilder.instance).setStringValue(stringValue);
                                flagProto = (FlagProto) flagBuilder.build();
                            }
                        } else {
                            FlagProtoBuilder flagBuilder = FlagProto.newBuilder();
                            flagBuilder.setName(flagName);
                            if (flagType != 3) {
                                ArrayUtils.throwIllegalArgument("Not a double type");
                                return null;
                            }
                            double doubleValue = flag.doubleValue;
                            flagBuilder.copyOnWrite();
                            ((FlagProto) flagBuilder.instance).setDoubleValue(doubleValue);
                            flagProto = (FlagProto) flagBuilder.build();
                        }
                    } else {
                        FlagProtoBuilder flagBuilder = FlagProto.newBuilder();
                        flagBuilder.setName(flagName);
                        if (flagType != 2) {
                            ArrayUtils.throwIllegalArgument("Not a boolean type");
                            return null;
                        }
                        boolean booleanValue = flag.booleanValue;
                        flagBuilder.copyOnWrite();
                        ((FlagProto) flagBuilder.instance).setBooleanValue(booleanValue);
                        flagProto = (FlagProto) flagBuilder.build();
                    }
                } else {
                    FlagProtoBuilder flagBuilder = FlagProto.newBuilder();
                    flagBuilder.setName(flagName);
                    if (flagType != 1) {
                        ArrayUtils.throwIllegalArgument("Not a long type");
                        return null;
                    }
                    long longValue = flag.longValue;
                    flagBuilder.copyOnWrite();
                    ((FlagProto) flagBuilder.instance).setLongValue(longValue);
                    flagProto = (FlagProto) flagBuilder.build();
                }
                // Each flag is appended as soon as it is built, so the proto keeps the order of
                // the configurations and of their flags.
                builder.copyOnWrite();
                ((ConfigurationsProto) builder.instance).addFlag(flagProto);
            }
            String[] deleteFlags = configuration.deleteFlags;
            // A configuration without deletions may hold null here, which is skipped.
            if (deleteFlags != null) {
                for (int i = 0; i < deleteFlags.length; i++) {
                    String deleteFlag = deleteFlags[i];
                    builder.copyOnWrite();
                    ((ConfigurationsProto) builder.instance).addDeleteFlag(deleteFlag);
                }
            }
        }
        return (ConfigurationsProto) builder.build();
    }

    @Override
    public final BluetoothCodecUtils parseKey(ProtoKeySerialization serialization) throws GeneralSecurityException {
        byte variant = this.variant;
        BluetoothCodecUtils key = null;
        switch (variant) {
            case 0:
                if (((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.KmsAeadKey")) {
                    try {
                        ShadedBytes value = (ShadedBytes) serialization.value;
                        int runtimeVersion = ProtoRuntime.VERSION;
                        // The value bytes are parsed as the KMS AEAD key message.
                        SettingsMessage settingsMessage = SettingsMessage.parseFrom(value, ShadedExtensionRegistry.EMPTY);
                        // Any version other than 0 is rejected, and the message includes the whole
                        // parsed message.
                        if (settingsMessage.getVersion() != 0) {
                            throw new GeneralSecurityException("KmsAeadKey are only accepted with version 0, got "
                                    .concat(String.valueOf(settingsMessage)));
                        }
                        String keyUri = settingsMessage.getConfig().getKeyUri();
                        PrefixType prefixType = (PrefixType) serialization.outputPrefixType;
                        KeyConstants kmsVariant;
                        // Only the TINK and RAW output prefixes are supported, mapping to the two
                        // KMS variants. Any other prefix type throws.
                        if (prefixType == PrefixType.TINK) {
                            kmsVariant = KeyConstants.KMS_VARIANT_TINK;
                        } else {
                            if (prefixType != PrefixType.RAW) {
                                throw new GeneralSecurityException("Unable to parse OutputPrefixType: "
                                        .concat(String.valueOf(prefixType)));
                            }
                            kmsVariant = KeyConstants.KMS_VARIANT_NO_PREFIX;
                        }
                        // The key combines parameters built from the key URI and variant with the
                        // serialization's id requirement.
                        key = LegacyKmsKeys.createKey(new LegacyKmsParameters(keyUri, kmsVariant),
                                (Integer) serialization.idRequirement);
                    } catch (ProtoParseException parseException) {
                        // Proto parse failures are rethrown as GeneralSecurityException with the
                        // cause attached.
                        throw new GeneralSecurityException("Parsing KmsAeadKey failed: ", parseException);
                    }
                } else {
                    ArrayUtils.throwIllegalArgument("Wrong type URL in call to LegacyKmsAeadProtoSerialization.parseKey");
                }
                return key;
            case 3:
                return BluetoothCodecUtils.parseAesCtrHmacKey(serialization);
            case 4:
                return ParcelWriter.parseKey(serialization);
            case 14:
                return KeySerializationHelper.parseKey(serialization);
            default:
                // Every variant not listed above reaches this branch, which treats the input as an
                // HMAC key.
                if (((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
                    try {
                        ShadedBytes value = (ShadedBytes) serialization.value;
                        int runtimeVersion = ProtoRuntime.VERSION;
                        HmacKeyProto hmacKey = HmacKeyProto.parseFrom(value, ShadedExtensionRegistry.EMPTY);
                        if (hmacKey.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        // Parameters are rebuilt from the stored key. The key size is the length
                        // of the key bytes, so a 32-byte key value gives 32. Tag size and hash
                        // come from the key params, and the variant comes from the output prefix.
                        ParametersBuilder parametersBuilder = new ParametersBuilder((byte) 11);
                        parametersBuilder.setKeySizeBytes(hmacKey.getKeyValue().size());
                        parametersBuilder.setTagSizeBytes(hmacKey.getParams().getTagSize());
                        parametersBuilder.hashType = (HmacHashType) HmacProtoConverters.HASH_TYPES
                                .fromProto(hmacKey.getParams().getHash());
                        parametersBuilder.variant = HmacProtoConverters.toVariant((PrefixType) serialization.outputPrefixType);
                        HmacParameters parameters = parametersBuilder.buildMacParameters();
                        KeyBuilder keyBuilder = new KeyBuilder((byte) 13, false);
                        keyBuilder.parameters = parameters;
                        byte[] keyBytes = hmacKey.getKeyValue().toByteArray();
                        keyBuilder.keyBytes = new ValueEncoder(ImmutableBytes.copyFrom(keyBytes), (byte) 25);
                        // The id requirement is copied from the serialization so the key's output
                        // prefix can be derived from it.
                        keyBuilder.idRequirement = (Integer) serialization.idRequirement;
                        key = keyBuilder.build();
                    } catch (ProtoParseException | IllegalArgumentException exception) {
                        // Parse errors and any IllegalArgumentException raised in the try end
                        // here, reported without the original cause.
                        ArrayUtils.throwSecurityException("Parsing HmacKey failed");
                    }
                } else {
                    ArrayUtils.throwIllegalArgument("Wrong type URL in call to HmacProtoSerialization.parseKey");
                }
                return key;
        }
    }

    @Override
    public final Object createPrimitive(BluetoothCodecUtils key) throws GeneralSecurityException {
        // Builds the runtime primitive for a parsed key. The key is cast to the type the variant
        // expects, so a key of another type fails with ClassCastException.
        switch (this.variant) {
            case 2: {
                AesGcmKey gcmKey = (AesGcmKey) key;
                ImmutableBytes outputPrefix = gcmKey.outputPrefix;
                ValueEncoder keyBytes = gcmKey.keyBytes;
                FipsStatus fipsStatus = AesGcmPrimitives.FIPS;
                try {
                    // This first call only probes whether a cipher can be obtained. If it throws,
                    // AesGcmFallbackAead is built from the raw key and output prefix.
                    CipherFactory.getCipher();
                } catch (GeneralSecurityException unavailable) {
                    return new AesGcmFallbackAead(((ImmutableBytes) keyBytes.bytes).toByteArray(),
                            outputPrefix.toByteArray(), (byte) 2);
                }
                // When the probe succeeds, a second call obtains the cipher, and its provider
                // backs the AEAD.
                Cipher cipher = CipherFactory.getCipher();
                return new AesGcmProviderAead(((ImmutableBytes) keyBytes.bytes).toByteArray(), outputPrefix.toByteArray(),
                        cipher.getProvider());
            }
            case 10: {
                AesSivKey sivKey = (AesSivKey) key;
                // Parameters are checked before the key bytes are read, so unsupported AES-SIV
                // settings fail before any primitive exists.
                AesSivPrimitives.checkParameters(sivKey.parameters);
                return new AesSivAead(((ImmutableBytes) sivKey.keyBytes.bytes).toByteArray(), sivKey.outputPrefix);
            }
            case 15: {
                return ChaChaPrimitives.create((ChaChaKey) key);
            }
            case 16: {
                // Legacy keys are looked up by type URL in the global key-manager registry, which
                // builds the raw primitive from the serialized value. PrefixedPrimitive then
                // attaches the output prefix computed from the prefix type and id requirement.
                ProtoKeySerialization serialization = ((LegacyProtoKey) key).serialization;
                LegacyPrimitive primitive = (LegacyPrimitive) KeyManagerRegistry.GLOBAL
                        .getKeyManager(LegacyPrimitive.class, (String) serialization.typeUrl)
                        .getPrimitive((ShadedBytes) serialization.value);
                byte[] outputPrefix = BluetoothCodecUtils.outputPrefix((PrefixType) serialization.outputPrefixType,
                        (Integer) serialization.idRequirement).toByteArray();
                return new PrefixedPrimitive(primitive, outputPrefix);
            }
            case 19: {
                return XChaChaPrimitives.create((XChaChaKey) key);
            }
            case 21: {
                AesCmacKey cmacKey = (AesCmacKey) key;
                int keySize = cmacKey.parameters.keySize;
                Object primitive = null;
                // Only 32-byte AES-CMAC keys pass, and only when isFipsCompatible(1) holds. A
                // provider-backed primitive is tried first. If there is no provider or creation
                // throws, a MacFactory is returned.
                if (keySize == 32) {
                    if (AttributeResolver.isFipsCompatible(1)) {
                        Provider provider = LifecycleScopes.getProvider();
                        if (provider != null) {
                            try {
                                return AesCmacPrimitives.create(cmacKey, provider);
                            } catch (GeneralSecurityException ignored) {
                                // fall back to the default implementation below
                            }
                        }
                        primitive = new MacFactory((byte) 23);
                    } else {
                        ArrayUtils.throwSecurityException("Cannot use AES-CMAC in FIPS-mode.");
                    }
                } else {
                    ArrayUtils.throwSecurityException("AesCmacKey size wrong, must be 32 bytes");
                }
                return primitive;
            }
            // Any other variant assumes a WrappedKey and wraps it.
            default: {
                WrappedKey wrappedKey = (WrappedKey) key;
                return new WrappedKeyPrimitive(wrappedKey);
            }
        }
    }

    @Override
    public final ProtoKeySerialization serializeKey(BluetoothCodecUtils key) throws GeneralSecurityException {
        // Turns a key into its type URL, serialized proto, material type, prefix type and id
        // requirement. Variants 5 and 18 delegate; 1, 11 and the default branch build the proto
        // here.
        switch (this.variant) {
            case 1: {
                // Only the envelope parameters go into the proto, with material type REMOTE. The
                // two envelope variants map to the TINK and RAW prefixes, and any other variant
                // throws.
                KmsEnvelopeKey kmsKey = (KmsEnvelopeKey) key;
                ShadedMessageBuilder builder = KmsEnvelopeKeyProto.newBuilder();
                KmsEnvelopeParamsProto params = KmsEnvelopeProtoConverter.toParamsProto(kmsKey.parameters);
                builder.copyOnWrite();
                KmsEnvelopeKeyProto.setParams((KmsEnvelopeKeyProto) builder.instance, params);
                ShadedLiteralBytes value = ((KmsEnvelopeKeyProto) builder.build()).toByteString();
                KeyConstants materialType = KeyConstants.REMOTE;
                AeadVariant keyVariant = kmsKey.parameters.variant;
                PrefixType prefixType;
                if (AeadVariant.KMS_ENVELOPE_TINK != keyVariant) {
                    if (AeadVariant.KMS_ENVELOPE_NO_PREFIX != keyVariant) {
                        throw new GeneralSecurityException("Unable to serialize variant: ".concat(String.valueOf(keyVariant)));
                    }
                    prefixType = PrefixType.RAW;
                } else {
                    prefixType = PrefixType.TINK;
                }
                return ProtoKeySerialization.create("type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey", value,
                        materialType, prefixType, kmsKey.idRequirement);
            }
            case 5: {
                return KeySerializations.serializeKey((AeadKey) key);
            }
            case 11: {
                // The key bytes are copied into the proto. The variant must have an entry in
                // PREFIX_TYPES, or serialization fails before the lookup.
                AesSivKey sivKey = (AesSivKey) key;
                ShadedMessageBuilder builder = AesSivKeyProto.newBuilder();
                byte[] keyBytes = ((ImmutableBytes) sivKey.keyBytes.bytes).toByteArray();
                ShadedLiteralBytes keyValue = ShadedBytes.copyFrom(keyBytes, 0, keyBytes.length);
                builder.copyOnWrite();
                AesSivKeyProto.setKeyValue((AesSivKeyProto) builder.instance, keyValue);
                ShadedLiteralBytes value = ((AesSivKeyProto) builder.build()).toByteString();
                KeyConstants materialType = KeyConstants.SYMMETRIC;
                ReuseState keyVariant = sivKey.parameters.variant;
                Map prefixTypes = AesSivVariants.PREFIX_TYPES;
                if (!prefixTypes.containsKey(keyVariant)) {
                    throw new GeneralSecurityException("Unable to serialize variant: ".concat(String.valueOf(keyVariant)));
                }
                return ProtoKeySerialization.create("type.googleapis.com/google.crypto.tink.AesSivKey", value, materialType,
                        (PrefixType) prefixTypes.get(keyVariant), sivKey.idRequirement);
            }
            case 18: {
                return HpkeKeySerializer.serialize((HpkePrivateKey) key);
            }
            default: {
                // Any unlisted variant is treated as AES-CMAC. The params message carries only the
                // tag size, and the prefix type comes from the parameters' variant.
                AesCmacKey cmacKey = (AesCmacKey) key;
                ShadedMessageBuilder builder = AesCmacKeyProto.newBuilder();
                AesCmacParameters parameters = cmacKey.parameters;
                ShadedMessageBuilder paramsBuilder = AesCmacParamsProto.newBuilder();
                int tagSize = parameters.tagSize;
                paramsBuilder.copyOnWrite();
                AesCmacParamsProto.setTagSize((AesCmacParamsProto) paramsBuilder.instance, tagSize);
                AesCmacParamsProto params = (AesCmacParamsProto) paramsBuilder.build();
                builder.copyOnWrite();
                AesCmacKeyProto.setParams((AesCmacKeyProto) builder.instance, params);
                byte[] keyBytes = ((ImmutableBytes) cmacKey.keyBytes.bytes).toByteArray();
                ShadedLiteralBytes keyValue = ShadedBytes.copyFrom(keyBytes, 0, keyBytes.length);
                builder.copyOnWrite();
                AesCmacKeyProto.setKeyValue((AesCmacKeyProto) builder.instance, keyValue);
                return ProtoKeySerialization.create("type.googleapis.com/google.crypto.tink.AesCmacKey",
                        ((AesCmacKeyProto) builder.build()).toByteString(), KeyConstants.SYMMETRIC,
                        AesCmacVariants.toPrefixType(cmacKey.parameters.variant), cmacKey.idRequirement);
            }
        }
    }

    @Override
    public final ProtoParametersSerialization serializeParameters(KeyParameters parameters) throws GeneralSecurityException {
        // Variant 8 serializes CipherParameters. Every other variant assumes VariantParameters and
        // fails the cast for anything else.
        switch (this.variant) {
            case 8: {
                return CipherParametersSerializer.serialize((CipherParameters) parameters);
            }
            default:
                return VariantParametersSerializer.serialize((VariantParameters) parameters);
        }
    }
}
