/*
 * Implements several unrelated interfaces in one class, and the int kind picks the behavior inside
 * each method. The constructor does not check the kind, so it must match the cases of whichever
 * method is called. get() reads configuration flags, and the static instances are preset for its
 * cases. constructPrimitive, serializeParameters and parseParameters map AEAD key and parameter
 * types to and from their type-URL protobuf forms. Unknown kinds fall into each switch's default
 * branch. getPrimitive and selectModule ignore the kind.
 */
package unnamed;

import android.content.Context;

import java.security.GeneralSecurityException;
import java.util.List;

public final class ConfigFlagProvider implements ValueProvider, PrimitiveBuilder, KeyPrimitiveBuilder, AeadBuilder, PrimitiveFactory, WebViewFactory, SpecPrimitiveBuilder {
    /**
     * Each static instance fixes a kind that get() handles. Kind 22 is not listed in get() and
     * reaches its default branch.
     */
    public static final ConfigFlagProvider queueTimeProvider = new ConfigFlagProvider(0);
    public static final ConfigFlagProvider idleDisconnectProvider = new ConfigFlagProvider(1);
    public static final ConfigFlagProvider cachedLongFlagProvider = new ConfigFlagProvider(3);
    public static final ConfigFlagProvider maxIdsProvider = new ConfigFlagProvider(4);
    public static final ConfigFlagProvider maxParamLengthProvider = new ConfigFlagProvider(5);
    public static final ConfigFlagProvider maxBundlesProvider = new ConfigFlagProvider(6);
    public static final ConfigFlagProvider engagementIntervalProvider = new ConfigFlagProvider(8);
    public static final ConfigFlagProvider maxRetryDelayProvider = new ConfigFlagProvider(10);
    public static final ConfigFlagProvider bundleForBackgroundProvider = new ConfigFlagProvider(11);
    public static final ConfigFlagProvider moduleFlagProvider = new ConfigFlagProvider(13);
    public static final ConfigFlagProvider clientFlagProvider = new ConfigFlagProvider(14);
    public static final ConfigFlagProvider clientFlagProvider2 = new ConfigFlagProvider(15);
    public static final ConfigFlagProvider maxEventsPerBundleProvider = new ConfigFlagProvider(16);
    public static final ConfigFlagProvider attributionClientProvider = new ConfigFlagProvider(17);
    public static final ConfigFlagProvider maxEventsPerDayProvider = new ConfigFlagProvider(20);
    public static final ConfigFlagProvider booleanFlagProvider = new ConfigFlagProvider(21);
    public static final ConfigFlagProvider booleanFlagProvider2 = new ConfigFlagProvider(22);
    /**
     * Selects the branch in get, constructPrimitive, serializeParameters and parseParameters. No
     * range is checked, so any value outside a method's listed cases runs that method's default
     * branch.
     */
    public final int kind;

    public ConfigFlagProvider(int i) {
        this.kind = i;
    }

    @Override
    public Object constructPrimitive(KeyProto keyProto) throws GeneralSecurityException {
        switch (kind) {
            case 7:
                return CompositeAead.create((CompositeAeadKey) keyProto);
            case 9:
                return SpecAead.create((TextStyleSpec) keyProto);
            case 12:
                return NonceAead.create((NonceAeadKey) keyProto);
            default:
                return DerivedAead.create((DerivedAeadKey) keyProto);
        }
    }

    @Override
    public ModuleSelection selectModule(Context context, String moduleId, ModuleVersions versions) {
        ModuleSelection selection = new ModuleSelection();
        // A local version wins; otherwise the remote version is chosen when present
        if ((selection.localVersion = versions.getLocalVersion(context, moduleId)) != 0) {
            selection.choice = -1;
            return selection;
        }
        if ((selection.remoteVersion = versions.getRemoteVersion(context, moduleId, true)) != 0) {
            selection.choice = 1;
        }
        return selection;
    }

    @Override
    public KeyProto getPrimitive(ActionPair actionPair) throws GeneralSecurityException {
        String str = (String) actionPair.typeUrl;
        if (str.equals("type.googleapis.com/google.crypto.tink.KmsAeadKey")) {
            try {
                KmsAeadKeyProto proto = KmsAeadKeyProto.parseFrom((ProtoBytes) actionPair.value, ProtoExtensions.EMPTY);
                if (proto.getVersion() != 0) {
                    throw new GeneralSecurityException("KmsAeadKey are only accepted with version 0, got ".concat(String.valueOf(proto)));
                }
                String keyUri = proto.getParams().getKeyUri();
                PrefixType prefixType = (PrefixType) actionPair.outputPrefixType;
                KmsAeadVariant variant = KmsAeadVariant.TINK;
                // TINK maps to the TINK variant and RAW maps to NO_PREFIX. Any other prefix type
                // is rejected, so a key with an unsupported prefix never gets built.
                if (prefixType != PrefixType.TINK) {
                    if (prefixType == PrefixType.RAW) {
                        variant = KmsAeadVariant.NO_PREFIX;
                    } else {
                        throw new GeneralSecurityException("Unable to parse OutputPrefixType: ".concat(String.valueOf(prefixType)));
                    }
                }
                // The id requirement is passed through unchanged from the serialized pair.
                return KeyBuilder.createKey(new KmsAeadParameters(keyUri, variant), (Integer) actionPair.idRequirement);
            } catch (ProtoParseException e) {
                // Malformed bytes are reported as a GeneralSecurityException that keeps the parser
                // error as its cause.
                throw new GeneralSecurityException("Parsing KmsAeadKey failed: ", e);
            }
        }
        // A type URL other than KmsAeadKey is passed to the argument-error helper with a message
        // naming this serialization.
        CoroutineErrors.throwIllegalArgument("Wrong type URL in call to LegacyKmsAeadProtoSerialization.parseKey");
        return null;
    }

    @Override
    public Object getPrimitive(InactivityTimer key, Class cls) throws GeneralSecurityException {
        // Only the ItemData class is served. Any other requested class goes to the security-error
        // helper with the AEAD-only message.
        if (cls == ItemData.class) {
            return cls.cast(Flows.construct(key, new PrimitiveWrappers(2)));
        }
        TransitionEvent.throwSecurity("AeadConfigurationV1 can only create AEADs");
        return null;
    }

    @Override
    public SerializedParameters serializeParameters(KeyParameters parameters) throws GeneralSecurityException {
        switch (this.kind) {
            case 26:
                {
                    AesGcmParams aesGcmParams = (AesGcmParams) parameters;
                    // AES-GCM parameters are validated before anything is written, so parameters
                    // that fail the check produce no serialized form.
                    AesGcmSerializer.validate(aesGcmParams);
                    PrefixType prefixType = AesGcmSerializer.toPrefixType(aesGcmParams.variant);
                    ProtoBuilder builder = AesGcmKeyFormatProto.newBuilder();
                    int keySize = aesGcmParams.keySize;
                    // Protobuf-lite builders need copyOnWrite before their instance is mutated
                    // directly, so the builder has its own copy to change.
                    builder.copyOnWrite();
                    AesGcmKeyFormatProto.setKeySize((AesGcmKeyFormatProto) builder.instance, keySize);
                    return SerializedParameters.create("type.googleapis.com/google.crypto.tink.AesGcmKey", prefixType, ((AesGcmKeyFormatProto) builder.build()).toBytes());
                }
            case 27:
                {
                    AesGcmSivParams aesGcmSivParams = (AesGcmSivParams) parameters;
                    PrefixType prefixType = KeyProto.toPrefixType(aesGcmSivParams.variant);
                    ProtoBuilder builder = AesGcmSivKeyFormatProto.newBuilder();
                    int keySize = aesGcmSivParams.keySize;
                    builder.copyOnWrite();
                    AesGcmSivKeyFormatProto.setKeySize((AesGcmSivKeyFormatProto) builder.instance, keySize);
                    return SerializedParameters.create("type.googleapis.com/google.crypto.tink.AesGcmSivKey", prefixType, ((AesGcmSivKeyFormatProto) builder.build()).toBytes());
                }
            default:
                // ChaCha20Poly1305 carries only the prefix type, taken from the variant. The value
                // is the bytes of the default, empty message.
                return SerializedParameters.create("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key", StreamCloser.toPrefixType(((ChaChaParams) parameters).variant),
                        RecordMessage.getDefaultInstance().toBytes());
        }
    }

    @Override
    public KeyParameters parseParameters(SerializedParameters serialized) throws GeneralSecurityException {
        int kind = this.kind;
        PrefixType raw = PrefixType.RAW;
        PrefixType tink = PrefixType.TINK;
        // Stays null unless a branch builds parameters, so the null is returned only when an error
        // helper returns instead of throwing.
        AeadParameters parameters = null;
        switch (kind) {
            case 18:
                {
                    String typeUrl = (String) serialized.typeUrl;
                    if (typeUrl.equals("type.googleapis.com/google.crypto.tink.KmsAeadKey")) {
                        KmsAeadKeyFormatProto format;
                        try {
                            format = KmsAeadKeyFormatProto.parseFrom((ProtoBytes) serialized.value, ProtoExtensions.EMPTY);
                        } catch (ProtoParseException e) {
                            throw new GeneralSecurityException("Parsing KmsAeadKeyFormat failed: ", e);
                        }
                        String keyUri = format.getKeyUri();
                        PrefixType prefixType = (PrefixType) serialized.outputPrefixType;
                        KmsAeadVariant variant;
                        // The output prefix maps to the variant the same way as in getPrimitive:
                        // TINK stays TINK and RAW becomes NO_PREFIX. Any other prefix throws.
                        if (prefixType == tink) {
                            variant = KmsAeadVariant.TINK;
                        } else {
                            if (prefixType != raw) {
                                throw new GeneralSecurityException("Unable to parse OutputPrefixType: "
                                        .concat(String.valueOf(prefixType)));
                            }
                            variant = KmsAeadVariant.NO_PREFIX;
                        }
                        parameters = new KmsAeadParameters(keyUri, variant);
                    } else {
                        CoroutineErrors.throwIllegalArgument(TextJoiner.join("Wrong type URL in call to LegacyKmsAeadProtoSerialization.parseParameters: ", typeUrl));
                    }
                    return parameters;
                }
            case 24:
                {
                    String typeUrl = (String) serialized.typeUrl;
                    if (typeUrl.equals("type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey")) {
                        AesCtrHmacAeadKeyFormatProto format;
                        try {
                            format = AesCtrHmacAeadKeyFormatProto.parseFrom((ProtoBytes) serialized.value, ProtoExtensions.EMPTY);
                        } catch (ProtoParseException e) {
                            throw new GeneralSecurityException("Parsing AesCtrHmacAeadParameters failed: ", e);
                        }
                        // Only the HMAC part's version is checked here. The AES-CTR key size, IV
                        // size, HMAC key size and tag size are then copied into the builder.
                        if (format.getHmacKeyFormat().getVersion() == 0) {
                            AesCtrHmacBuilder builder = AesCtrHmacParams.builder();
                            builder.setAesKeySize(format.getAesCtrKeyFormat().getKeySize());
                            builder.setHmacKeySize(format.getHmacKeyFormat().getKeySize());
                            builder.setIvSize(format.getAesCtrKeyFormat().getParams().getIvSize());
                            builder.setTagSize(format.getHmacKeyFormat().getParams().getTagSize());
                            // The hash type and variant are set directly on builder fields, while
                            // the sizes go through setters.
                            builder.hashType = AesCtrHmacConversions.toHashType(format.getHmacKeyFormat().getParams().getHash());
                            builder.variant = AesCtrHmacConversions.toVariant((PrefixType) serialized.outputPrefixType);
                            parameters = builder.build();
                        } else {
                            TransitionEvent.throwSecurity("Only version 0 keys are accepted");
                        }
                    } else {
                        CoroutineErrors.throwIllegalArgument(TextJoiner.join("Wrong type URL in call to AesCtrHmacAeadProtoSerialization.parseParameters: ", typeUrl));
                    }
                    return parameters;
                }
            default:
                {
                    String typeUrl = (String) serialized.typeUrl;
                    if (typeUrl.equals("type.googleapis.com/google.crypto.tink.XAesGcmKey")) {
                        XAesGcmKeyFormatProto format;
                        try {
                            format = XAesGcmKeyFormatProto.parseFrom((ProtoBytes) serialized.value, ProtoExtensions.EMPTY);
                        } catch (ProtoParseException e) {
                            throw new GeneralSecurityException("Parsing XAesGcmParameters failed: ", e);
                        }
                        // Only version 0 formats are converted. The salt size comes from the
                        // format's params together with the mapped variant.
                        if (format.getVersion() == 0) {
                            PrefixType prefixType = (PrefixType) serialized.outputPrefixType;
                            XAesGcmVariant variant;
                            if (prefixType == tink) {
                                variant = XAesGcmVariant.TINK;
                            } else {
                                if (prefixType != raw) {
                                    throw new GeneralSecurityException("Unable to parse OutputPrefixType: "
                                            .concat(String.valueOf(prefixType)));
                                }
                                variant = XAesGcmVariant.NO_PREFIX;
                            }
                            parameters = XAesGcmParams.create(variant, format.getParams().getSaltSize());
                        } else {
                            TransitionEvent.throwSecurity("Only version 0 parameters are accepted");
                        }
                    } else {
                        CoroutineErrors.throwIllegalArgument(TextJoiner.join("Wrong type URL in call to XAesGcmProtoSerialization.parseParameters: ", typeUrl));
                    }
                    return parameters;
                }
        }
    }

    @Override
    public Object get() {
        switch (this.kind) {
            case 0:
                {
                    List flags = FlagRegistry.flags;
                    MeasurementConfigFlags.supplier.get();
                    // The default of 518400000 ms is six days (6 × 86400000).
                    return (Long) MeasurementConfigStore.factory.createLongFlag(73, "measurement.upload.max_queue_time", 518400000L).get();
                }
            case 1:
                {
                    List flags = FlagRegistry.flags;
                    MeasurementConfigFlags.supplier.get();
                    // The default of 5000 ms keeps an idle service client connected for five
                    // seconds.
                    return (Long) MeasurementConfigStore.factory.createLongFlag(36, "measurement.service_client.idle_disconnect_millis", 5000L).get();
                }
            case 3:
                {
                    List flags = FlagRegistry.flags;
                    TestFlags.supplier.get();
                    // The test flag defaults to -1 and is returned as a Long.
                    return (Long) TestFlagStore.factory.createLongFlag(1, "measurement.test.cached_long_flag", -1L).get();
                }
            case 4:
                {
                    List flags = FlagRegistry.flags;
                    MeasurementConfigFlags.supplier.get();
                    // The flag is read as a long and narrowed with an int cast, so the default 50L
                    // comes back as Integer 50. A stored value beyond the int range would wrap.
                    return (int) ((Long) MeasurementConfigStore.factory.createLongFlag(21, "measurement.experiment.max_ids", 50L).get()).longValue();
                }
            case 5:
                {
                    List flags = FlagRegistry.flags;
                    MeasurementConfigFlags.supplier.get();
                    return (int) ((Long) MeasurementConfigStore.factory.createLongFlag(19, "measurement.upload.max_event_parameter_value_length", 500L).get())
                            .longValue();
                }
            case 6:
                {
                    List flags = FlagRegistry.flags;
                    MeasurementConfigFlags.supplier.get();
                    return (int) ((Long) MeasurementConfigStore.factory.createLongFlag(67, "measurement.upload.max_bundles", 100L).get()).longValue();
                }
            case 8:
                {
                    List flags = FlagRegistry.flags;
                    MeasurementConfigFlags.supplier.get();
                    // The default of 3600000 ms is one hour.
                    return (Long) MeasurementConfigStore.factory.createLongFlag(12, "measurement.session.engagement_interval", 3600000L).get();
                }
            case 10:
                {
                    List flags = FlagRegistry.flags;
                    MeasurementConfigFlags.supplier.get();
                    // The retry delay is in seconds, with a default of 16, and is returned as an
                    // Integer.
                    return (int) ((Long) MeasurementConfigStore.factory.createLongFlag(54, "measurement.rb.attribution.max_retry_delay_seconds", 16L).get())
                            .longValue();
                }
            case 11:
                {
                    List flags = FlagRegistry.flags;
                    MeasurementConfigFlags.supplier.get();
                    return (Boolean) MeasurementConfigStore.factory.createBooleanFlag(2, "measurement.config.bundle_for_all_apps_on_backgrounded", true).get();
                }
            case 13:
                {
                    List flags = FlagRegistry.flags;
                    // Kinds 13, 14 and 15 read their group's memoized value first, then return the
                    // group's static boolean flag.
                    ModuleFlags moduleFlags = (ModuleFlags) ModuleFlagsSupplier.supplier.memoized.value;
                    return (Boolean) ModuleFlags.flag.get();
                }
            case 14:
                {
                    List flags = FlagRegistry.flags;
                    FirebaseFlags firebaseFlags = (FirebaseFlags) FirebaseFlagsSupplier.supplier.memoized.value;
                    return (Boolean) FirebaseFlags.flag.get();
                }
            case 15:
                {
                    List flags = FlagRegistry.flags;
                    ClientFlags clientFlags = (ClientFlags) ClientFlagsSupplier.supplier.memoized.value;
                    return (Boolean) ClientFlags.flag.get();
                }
            case 16:
                {
                    List flags = FlagRegistry.flags;
                    MeasurementConfigFlags.supplier.get();
                    return (int) ((Long) MeasurementConfigStore.factory.createLongFlag(70, "measurement.upload.max_events_per_bundle", 1000L).get())
                            .longValue();
                }
            case 17:
                {
                    List flags = FlagRegistry.flags;
                    AttributionFlags.supplier.get();
                    return (Boolean) AttributionFlagStore.factory.createBooleanFlag(1, "measurement.rb.attribution.client2", true).get();
                }
            case 20:
                {
                    List flags = FlagRegistry.flags;
                    MeasurementConfigFlags.supplier.get();
                    return (int) ((Long) MeasurementConfigStore.factory.createLongFlag(71, "measurement.upload.max_events_per_day", 100000L).get())
                            .longValue();
                }
            case 21:
                {
                    BooleanFlags booleanFlags = (BooleanFlags) BooleanFlagsSupplier.supplier.memoized.value;
                    boolean booleanValue = (Boolean) BooleanFlags.flag.get();
                    // Kind 21 and the default branch unbox the flag and then box it again as a new
                    // Boolean instance.
                    return new Boolean(booleanValue);
                }
            // Covers kind 22 and every kind not listed above.
            default:
                {
                    ExtraFlags extraFlags = (ExtraFlags) ExtraFlagsSupplier.supplier.memoized.value;
                    boolean booleanValue = (Boolean) ExtraFlags.flag.get();
                    return new Boolean(booleanValue);
                }
        }
    }
}
