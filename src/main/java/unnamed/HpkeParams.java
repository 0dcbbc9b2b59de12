/*
 * Holds three HPKE algorithm choices (KEM, KDF and AEAD) as raw enum numbers inside a generated
 * lite message. Static setters store an enum's number into a given instance, getters turn the
 * stored number back into an enum constant, and dynamicMethod serves the base class's
 * per-operation requests such as a new instance, a builder, the default instance or the parser.
 * The default instance is created and registered once at class load and is the template for
 * newBuilder.
 */
package unnamed;

public final class HpkeParams extends GeneratedMessageLite2 {
    private static final HpkeParams DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    /**
     * Numbers the getters do not know are kept here and reported as UNRECOGNIZED rather than
     * dropped.
     */
    private int aead_;
    private int kdf_;
    private int kem_;

    static {
        HpkeParams hpkeParams = new HpkeParams();
        DEFAULT_INSTANCE = hpkeParams;
        GeneratedMessageLite2.registerDefaultInstance(HpkeParams.class, hpkeParams);
    }

    public static HpkeParams getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Mutates the passed instance directly rather than returning a new one.
     */
    public static void setAead(HpkeParams hpkeParams, HpkeAead aead) {
        hpkeParams.aead_ = aead.getNumber();
    }

    public static void setKem(HpkeParams hpkeParams, HpkeKem kem) {
        hpkeParams.kem_ = kem.getNumber();
    }

    public static void setKdf(HpkeParams hpkeParams, HpkeKdf kdf) {
        hpkeParams.kdf_ = kdf.getNumber();
    }

    public static HpkeParamsEditor newBuilder() {
        return (HpkeParamsEditor) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * 0 to 3 map to known constants, for example 2 gives AES_256_GCM; any other number, such as 9,
     * gives UNRECOGNIZED instead of null.
     */
    public final HpkeAead getAead() {
        HpkeAead aead;
        int i = this.aead_;
        if (i == 0) {
            aead = HpkeAead.AEAD_UNKNOWN;
        } else if (i == 1) {
            aead = HpkeAead.AES_128_GCM;
        } else if (i == 2) {
            aead = HpkeAead.AES_256_GCM;
        } else if (i != 3) {
            aead = null;
        } else {
            aead = HpkeAead.CHACHA20_POLY1305;
        }
        return aead == null ? HpkeAead.UNRECOGNIZED : aead;
    }

    public final HpkeKdf getKdf() {
        HpkeKdf kdf;
        int i = this.kdf_;
        if (i == 0) {
            kdf = HpkeKdf.KDF_UNKNOWN;
        } else if (i == 1) {
            kdf = HpkeKdf.HKDF_SHA256;
        } else if (i == 2) {
            kdf = HpkeKdf.HKDF_SHA384;
        } else if (i != 3) {
            kdf = null;
        } else {
            kdf = HpkeKdf.HKDF_SHA512;
        }
        return kdf == null ? HpkeKdf.UNRECOGNIZED : kdf;
    }

    /**
     * Same pattern over 0 to 7; 8 or a negative number yields UNRECOGNIZED.
     */
    public final HpkeKem getKem() {
        HpkeKem kem;
        int i = this.kem_;
        if (i == 0) {
            kem = HpkeKem.KEM_UNKNOWN;
        } else if (i == 1) {
            kem = HpkeKem.DHKEM_X25519_HKDF_SHA256;
        } else if (i == 2) {
            kem = HpkeKem.DHKEM_P256_HKDF_SHA256;
        } else if (i == 3) {
            kem = HpkeKem.DHKEM_P384_HKDF_SHA384;
        } else if (i == 4) {
            kem = HpkeKem.DHKEM_P521_HKDF_SHA512;
        } else if (i == 5) {
            kem = HpkeKem.X_WING;
        } else if (i == 6) {
            kem = HpkeKem.ML_KEM768;
        } else if (i != 7) {
            kem = null;
        } else {
            kem = HpkeKem.ML_KEM1024;
        }
        return kem == null ? HpkeKem.UNRECOGNIZED : kem;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // i is 1-based and translated through MethodToInvokeMap.INDEX before the switch, so case
        // numbers follow that table rather than i itself.
        switch (MethodToInvokeMap.INDEX[i - 1]) {
            case 1:
                return new HpkeParams();
            case 2:
                return new HpkeParamsEditor(DEFAULT_INSTANCE);
            case 3:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking: the volatile field is re-read under the class lock so
                // concurrent first callers create and publish only one parser.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (HpkeParams.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            default:
                throw null;
        }
    }
}
