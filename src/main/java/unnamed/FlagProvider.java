/*
 * Does two unrelated jobs in one class, and the kind byte stored in each instance picks the
 * behavior. As a FlagSupplier, getValue reads one named configuration flag from a shared registry
 * and returns it boxed as a Long, Integer, Boolean, Double or String; the static fields are
 * prebuilt instances for this use. As a PrimitiveConstructor, create turns a key object into an
 * AEAD primitive: one built by a factory, a ChaCha20-Poly1305 cipher with a fallback, or a KMS
 * envelope AEAD. The two methods share only the kind switch and keep no state of their own.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;

public final class FlagProvider implements PrimitiveConstructor, FlagSupplier {
    public static final FlagProvider stringFlag;
    public static final FlagProvider uploadMinimumDelayFlag;
    public static final FlagProvider configCacheTimeFlag;
    public static final FlagProvider googleSignalMaxQueueTimeFlag;
    public static final FlagProvider engagementIntervalFlag;
    public static final FlagProvider featureToggleC;
    public static final FlagProvider featureToggleA;
    public static final FlagProvider notifyTriggerUrisFlag;
    public static final FlagProvider minTimeAfterBootFlag;
    public static final FlagProvider adIdCacheTimeFlag;
    public static final FlagProvider featureToggleB;
    public static final FlagProvider attributionUriSchemeFlag;
    public static final FlagProvider maxBatchSizeFlag;
    public static final FlagProvider attributionQueryParamsFlag;
    public static final FlagProvider blacklistRefreshIntervalFlag;
    public static final FlagProvider featureToggleD;
    public static final FlagProvider fetchIntervalFlag;
    public static final FlagProvider serviceReconnectMillisFlag;
    public static final FlagProvider maxEventParamValueLengthFlag;
    public static final FlagProvider sgtmLongQueuingFlag;
    public static final FlagProvider isEnabledFlag;
    public static final FlagProvider sgtmRetryIntervalFlag;
    public static final FlagProvider uploadRetryFlag;
    public static final FlagProvider maxBundlesFlag;
    public static final FlagProvider doubleTestFlag;
    public static final FlagProvider uploadWindowIntervalFlag;
    /**
     * Set at construction and never changed. getValue and create both switch on it, and a value
     * without its own case goes to the default branch of that method.
     */
    public final byte kind;

    static {
        // Each static instance gets its own kind, which matches the case with the same number in
        // getValue. featureToggleD uses kind 28, which has no case there, so it reads the default
        // branch.
        sgtmRetryIntervalFlag = new FlagProvider((byte) 1);
        uploadRetryFlag = new FlagProvider((byte) 3);
        configCacheTimeFlag = new FlagProvider((byte) 4);
        fetchIntervalFlag = new FlagProvider((byte) 5);
        isEnabledFlag = new FlagProvider((byte) 6);
        sgtmLongQueuingFlag = new FlagProvider((byte) 7);
        uploadWindowIntervalFlag = new FlagProvider((byte) 8);
        uploadMinimumDelayFlag = new FlagProvider((byte) 9);
        blacklistRefreshIntervalFlag = new FlagProvider((byte) 10);
        googleSignalMaxQueueTimeFlag = new FlagProvider((byte) 12);
        serviceReconnectMillisFlag = new FlagProvider((byte) 13);
        maxBundlesFlag = new FlagProvider((byte) 14);
        doubleTestFlag = new FlagProvider((byte) 15);
        maxEventParamValueLengthFlag = new FlagProvider((byte) 16);
        maxBatchSizeFlag = new FlagProvider((byte) 17);
        attributionUriSchemeFlag = new FlagProvider((byte) 18);
        engagementIntervalFlag = new FlagProvider((byte) 19);
        attributionQueryParamsFlag = new FlagProvider((byte) 20);
        minTimeAfterBootFlag = new FlagProvider((byte) 21);
        notifyTriggerUrisFlag = new FlagProvider((byte) 22);
        featureToggleA = new FlagProvider((byte) 23);
        featureToggleB = new FlagProvider((byte) 24);
        stringFlag = new FlagProvider((byte) 25);
        featureToggleC = new FlagProvider((byte) 26);
        adIdCacheTimeFlag = new FlagProvider((byte) 27);
        featureToggleD = new FlagProvider((byte) 28);
    }

    public FlagProvider(byte kind) {
        this.kind = kind;
    }

    /**
     * Each case follows one pattern. It touches the defaults list and the registry's supplier,
     * then asks the registry for a typed flag by number, name and value, and returns flag.get()
     * cast to the expected type. If the registry holds a value of another type, the cast fails
     * with ClassCastException.
     */
    @Override
    public final Object getValue() {
        switch (this.kind) {
            // Handles kind 28 and any kind that has no case below. It unboxes the fallback flag
            // and boxes it again into a new Boolean, so a null flag value throws
            // NullPointerException.
            default:
                FallbackFlags fallbackFlags = (FallbackFlags) FallbackFlagSupplier.instance.holder.value;
                return new Boolean(((Boolean) FallbackFlags.flag.get()).booleanValue());
            case 1:
                List flagList = FlagDefaults.entries;
                ConfigFlagsSupplier.instance.get();
                // Long flags are returned boxed as they are read. Cases 3 and 5 use numeric
                // strings as flag names, in the same position where the other cases use dotted
                // names.
                return (Long) ConfigFlags.registry.longFlag(56, "measurement.sgtm.upload.retry_interval", 120000L).get();
            case 3:
                List flagList3 = FlagDefaults.entries;
                ConfigFlagsSupplier.instance.get();
                return (Long) ConfigFlags.registry.longFlag(43, "45786130", 20000L).get();
            case 4:
                List flagList4 = FlagDefaults.entries;
                ConfigFlagsSupplier.instance.get();
                return (Long) ConfigFlags.registry.longFlag(5, "measurement.config.cache_time", 86400000L).get();
            case 5:
                List flagList5 = FlagDefaults.entries;
                ConfigFlagsSupplier.instance.get();
                return (Long) ConfigFlags.registry.longFlag(45, "45811200", 3600000L).get();
            case 6:
                List flagList6 = FlagDefaults.entries;
                EnabledFlags enabledFlags = (EnabledFlags) EnabledFlagSupplier.instance.holder.value;
                // This case and cases 23 to 26 read their flag from another supplier's registry or
                // static flag, not from ConfigFlags.
                return (Boolean) EnabledFlags.registry.booleanFlag(1, "45847121", false).get();
            case 7:
                List flagList7 = FlagDefaults.entries;
                ConfigFlagsSupplier.instance.get();
                return (Long) ConfigFlags.registry.longFlag(39, "measurement.sgtm.batch.long_queuing_threshold", 14400000L).get();
            case 8:
                List flagList8 = FlagDefaults.entries;
                ConfigFlagsSupplier.instance.get();
                return (Long) ConfigFlags.registry.longFlag(84, "measurement.upload.window_interval", 3600000L).get();
            case 9:
                List flagList9 = FlagDefaults.entries;
                ConfigFlagsSupplier.instance.get();
                return (Long) ConfigFlags.registry.longFlag(27, "measurement.upload.minimum_delay", 500L).get();
            case 10:
                List flagList10 = FlagDefaults.entries;
                ConfigFlagsSupplier.instance.get();
                return (Long) ConfigFlags.registry.longFlag(33, "measurement.upload.refresh_blacklisted_config_interval", 604800000L).get();
            case 12:
                List flagList11 = FlagDefaults.entries;
                ConfigFlagsSupplier.instance.get();
                return (Long) ConfigFlags.registry.longFlag(15, "measurement.upload.google_signal_max_queue_time", 605000L).get();
            case 13:
                List flagList12 = FlagDefaults.entries;
                ConfigFlagsSupplier.instance.get();
                return (Long) ConfigFlags.registry.longFlag(37, "measurement.service_client.reconnect_millis", 1000L).get();
            case 14:
                List flagList13 = FlagDefaults.entries;
                ConfigFlagsSupplier.instance.get();
                // The Long is narrowed with an int cast, as in cases 16, 17 and 21, so values
                // outside int range wrap. For example, 100 stays 100, but 4294967396 (2^32 + 100)
                // would also give 100.
                return (int) ((Long) ConfigFlags.registry.longFlag(72, "measurement.upload.max_bundles", 100L).get()).longValue();
            case 15:
                List flagList14 = FlagDefaults.entries;
                TestFlagSupplier.instance.get();
                // The registry does not build the double flag. The flag lives in slot 2 of the
                // test registry's AtomicReferenceArray and is created the first time it is used.
                FlagSlots registry = TestFlags.registry;
                AtomicReferenceArray slots = (AtomicReferenceArray) registry.slots;
                Flag flag = (Flag) slots.get(2);
                if (flag == null) {
                    // Create the flag lazily; if another thread stored one first, use that one.
                    FlagSource source = (FlagSource) ((SourceHolder) registry.sourceHolder).source;
                    flag = new DoubleFlag("measurement.test.double_flag", source);
                    // compareAndSet succeeds only while slot 2 is still null, and on success the
                    // new flag's value is returned. On failure the loop retries only while the
                    // slot still reads null, so it ends once any thread has filled the slot.
                    do {
                        if (slots.compareAndSet(2, null, flag)) {
                            return (Double) flag.get();
                        }
                    } while (slots.get(2) == null);
                    // A thread that loses the race drops the flag it built and reads the one the
                    // winner stored, so all later reads share one flag.
                    flag = (Flag) slots.get(2);
                    flag.getClass();
                }
                return (Double) flag.get();
            case 16:
                List flagList15 = FlagDefaults.entries;
                ConfigFlagsSupplier.instance.get();
                return (int) ((Long) ConfigFlags.registry.longFlag(19, "measurement.upload.max_event_parameter_value_length", 500L).get()).longValue();
            case 17:
                List flagList16 = FlagDefaults.entries;
                ConfigFlagsSupplier.instance.get();
                return (int) ((Long) ConfigFlags.registry.longFlag(80, "measurement.upload.max_batch_size", 65536L).get()).longValue();
            case 18:
                List flagList17 = FlagDefaults.entries;
                ConfigFlagsSupplier.instance.get();
                // stringFlag takes the name first and the number second, the reverse of longFlag
                // and booleanFlag.
                return (String) ConfigFlags.registry.stringFlag("measurement.rb.attribution.uri_scheme", 65, "https").get();
            case 19:
                List flagList18 = FlagDefaults.entries;
                ConfigFlagsSupplier.instance.get();
                return (Long) ConfigFlags.registry.longFlag(13, "measurement.session.engagement_interval", 3600000L).get();
            case 20:
                List flagList19 = FlagDefaults.entries;
                ConfigFlagsSupplier.instance.get();
                return (String) ConfigFlags.registry.stringFlag("measurement.rb.attribution.query_parameters_to_remove", 64, "").get();
            case 21:
                List flagList20 = FlagDefaults.entries;
                ConfigFlagsSupplier.instance.get();
                return (int) ((Long) ConfigFlags.registry.longFlag(60, "measurement.rb.attribution.client.min_time_after_boot_seconds", 90L).get()).longValue();
            case 22:
                List flagList21 = FlagDefaults.entries;
                ConfigFlagsSupplier.instance.get();
                return (Boolean) ConfigFlags.registry.booleanFlag(30, "measurement.config.notify_trigger_uris_on_backgrounded", true).get();
            case 23:
                List flagList22 = FlagDefaults.entries;
                ToggleFlags toggleFlags = (ToggleFlags) ToggleFlagSupplier.instance.holder.value;
                return (Boolean) ToggleFlags.flag.get();
            case 24:
                List flagList23 = FlagDefaults.entries;
                SwitchFlags switchFlags = (SwitchFlags) SwitchFlagSupplier.instance.holder.value;
                return (Boolean) SwitchFlags.flag.get();
            case 25:
                List flagList24 = FlagDefaults.entries;
                TextFlags textFlags = (TextFlags) TextFlagSupplier.instance.holder.value;
                return (String) TextFlags.flag.get();
            case 26:
                List flagList25 = FlagDefaults.entries;
                OptionFlags optionFlags = (OptionFlags) OptionFlagSupplier.instance.holder.value;
                return (Boolean) OptionFlags.flag.get();
            case 27:
                List flagList26 = FlagDefaults.entries;
                ConfigFlagsSupplier.instance.get();
                return (Long) ConfigFlags.registry.longFlag(0, "measurement.ad_id_cache_time", 10000L).get();
        }
    }

    /**
     * The runtime class of the key must match the kind. Kind 0 needs an AeadKeySpec, kind 2 needs
     * a ChaCha20Poly1305Key, and every other kind needs an AesGcmKeyType; a mismatch throws
     * ClassCastException.
     */
    @Override
    public final Object create(CryptoKey cryptoKey) throws GeneralSecurityException {
        switch (this.kind) {
            case 0:
                return AeadFactory.create((AeadKeySpec) cryptoKey);
            case 2:
                ChaCha20Poly1305Key chachaKey = (ChaCha20Poly1305Key) cryptoKey;
                SecretBytes key = chachaKey.outputPrefix;
                ValueEncoder keyMaterial = chachaKey.keyMaterial;
                // newCipher is first called as a probe. If it throws GeneralSecurityException, a
                // FallbackAead is built from the raw key bytes and the output-prefix bytes
                // instead.
                try {
                    ChaChaAead.newCipher();
                } catch (GeneralSecurityException unused) {
                    return new FallbackAead(((SecretBytes) keyMaterial.value).toByteArray(), key.toByteArray(), (byte) 1);
                }
                // After a successful probe, a second cipher is created only so its provider can be
                // passed to ChaChaAead along with the key and prefix bytes.
                Cipher cipher = ChaChaAead.newCipher();
                return new ChaChaAead(((SecretBytes) keyMaterial.value).toByteArray(), key.toByteArray(), cipher.getProvider());
            default:
                // Envelope path: the key's parameters supply the kekUri and the data-key
                // parameters, and the result is an EnvelopeAead that uses the remote AEAD for that
                // URI.
                AesGcmKeyType envelopeKey = (AesGcmKeyType) cryptoKey;
                KeySerializer serializer = EnvelopeKeyManager.serializer;
                KmsEnvelopeAeadKey keyParams = envelopeKey.keyParams;
                String keyUri = keyParams.kekUri;
                AeadParameters dekParameters = keyParams.dekParameters;
                KmsClientLookup.lookup(keyUri);
                RemoteAead remoteAead = RemoteAeadFactory.create(keyUri);
                byte[] associatedData = EnvelopeAead.defaultAssociatedData;
                KeyTemplateMessage template;
                try {
                    // The data-key parameters are serialized with the global registry and parsed
                    // back into a key template. A parse failure is rethrown as
                    // GeneralSecurityException, the exception this method declares.
                    byte[] bytes = ParameterSerializer.serialize(dekParameters, SerializationRegistry.global);
                    ExtensionLookup extensions = ExtensionLookup.empty;
                    int limit = ProtoLimits.defaultLimit;
                    template = KeyTemplateMessage.parse(bytes, ExtensionLookup.empty);
                } catch (ProtoParseException e) {
                    throw new GeneralSecurityException(e);
                }
                EnvelopeAead envelopeAead = new EnvelopeAead(template, remoteAead);
                SecretBytes prefix = envelopeKey.outputPrefix;
                // The envelope AEAD is wrapped with the key's output-prefix bytes before it is
                // returned.
                return new FallbackAead(envelopeAead, prefix.toByteArray());
        }
    }
}
