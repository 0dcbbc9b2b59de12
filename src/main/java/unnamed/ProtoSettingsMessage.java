/*
 * Protobuf-lite message holding a config submessage, two ge4 fields and an int version. Static
 * setters write to a given instance directly. The shared default instance, created and registered
 * in the static block, is the starting point for builders, parsing and the parser. Presence of
 * config is tracked in bit 0 of bitField0, and getConfig returns dc5.z() while config is null.
 */
package unnamed;

import java.util.Objects;

public final class ProtoSettingsMessage extends GeneratedMessageLite2
{
    /**
     * Created lazily in d and shared by all callers; it is volatile so the double-checked locking
     * there publishes a fully built parser.
     */
    private static volatile nf4 PARSER;
    private static final ProtoSettingsMessage DEFAULT_INSTANCE;
    private int bitField0;
    private dc5 config;
    private ge4 hash;
    private ge4 payload;
    private int version;
    
    /**
     * hash and payload start at ge4.b, and their setters reject null, so neither getter returns
     * null.
     */
    public ProtoSettingsMessage() {
        this.hash = ge4.b;
        this.payload = ge4.b;
    }
    
    public static void clearVersion(final ProtoSettingsMessage message) {
        message.version = 0;
    }
    
    public static void setPayload(final ProtoSettingsMessage message, final ge4 payload) {
        Objects.requireNonNull(payload);
        message.payload = payload;
    }
    
    public static void setHash(final ProtoSettingsMessage message, final ge4 hash) {
        Objects.requireNonNull(hash);
        message.hash = hash;
    }
    
    public static jc5 newBuilder() {
        return (jc5)ProtoSettingsMessage.DEFAULT_INSTANCE.o();
    }
    
    public static ProtoSettingsMessage getDefaultInstance() {
        return ProtoSettingsMessage.DEFAULT_INSTANCE;
    }
    
    public static nf4 getParser() {
        return (nf4)ProtoSettingsMessage.DEFAULT_INSTANCE.d(7);
    }
    
    /**
     * Parsing starts from the default instance; the declared df4 is the only checked failure.
     */
    public static ProtoSettingsMessage parseFrom(final ge4 data, final re4 registry) throws df4 {
        return (ProtoSettingsMessage) GeneratedMessageLite2.h(ProtoSettingsMessage.DEFAULT_INSTANCE, data, registry);
    }
    
    public static void setConfig(final ProtoSettingsMessage message, final dc5 config) {
        message.config = config;
        message.bitField0 |= 0x1;
    }
    
    static {
        // The default instance is assigned inside the registration call, so it is set before any
        // static method reads it.
        GeneratedMessageLite2.l(ProtoSettingsMessage.class, DEFAULT_INSTANCE = new ProtoSettingsMessage());
    }
    
    public final ge4 getHash() {
        return this.hash;
    }
    
    @Override
    public final Object d(final int n) {
        // The argument is mapped through mc5.a first, so case numbers are not the raw argument;
        // mapped results outside 1 to 6 throw NullPointerException.
        switch (mc5.a[n - 1]) {
            default: {
                throw null;
            }
            case 6: {
                return (byte)1;
            }
            case 5: {
                nf4 parser = ProtoSettingsMessage.PARSER;
                if (parser == null) {
                    // Rechecks inside the class lock so concurrent first calls create only one
                    // ve4.
                    synchronized (ProtoSettingsMessage.class) {
                        nf4 created = ProtoSettingsMessage.PARSER;
                        if (created == null) {
                            created = new ve4();
                            ProtoSettingsMessage.PARSER = created;
                        }
                        parser = created;
                    }
                }
                return parser;
            }
            case 4: {
                return ProtoSettingsMessage.DEFAULT_INSTANCE;
            }
            case 3: {
                final Object[] array = { "", "", "", "", "" };
                final ProtoSettingsMessage defaultInstance = ProtoSettingsMessage.DEFAULT_INSTANCE;
                return new rf4(defaultInstance, "", array);
            }
            case 2: {
                return new jc5(ProtoSettingsMessage.DEFAULT_INSTANCE);
            }
            case 1: {
                return new ProtoSettingsMessage();
            }
        }
    }
    
    public final ge4 getPayload() {
        return this.payload;
    }
    
    public final int getVersion() {
        return this.version;
    }
    
    public final dc5 getConfig() {
        dc5 config;
        if ((config = this.config) == null) {
            config = dc5.z();
        }
        return config;
    }
}
