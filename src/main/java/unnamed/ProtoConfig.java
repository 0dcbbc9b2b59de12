/*
 * Message class with a bit field, integer flags, an optional ci5 details message and an en4
 * payload. One default instance is created and registered with on4 when the class loads. Builders
 * and parsing start from that instance, and p answers the base class's numbered requests.
 */
package unnamed;

import java.util.Objects;

public final class ProtoConfig extends on4 {
    public static final int VERSION;
    private static final ProtoConfig DEFAULT_INSTANCE;
    private int bitField;
    private int flags;
    private ci5 details;
    private en4 payload = en4.b;

    static {
        VERSION = 0;
        DEFAULT_INSTANCE = new ProtoConfig();
        on4.k(ProtoConfig.class, DEFAULT_INSTANCE);
    }

    public static void setDetails(ProtoConfig protoConfig, ci5 details) {
        protoConfig.details = details;
        // Bit 0 of bitField records that details was set explicitly.
        protoConfig.bitField |= 1;
    }

    public static xh5 newBuilder() {
        return (xh5) DEFAULT_INSTANCE.q();
    }

    public static ProtoConfig parseFrom(en4 data, kn4 registry) throws wn4 {
        return (ProtoConfig) on4.t(DEFAULT_INSTANCE, data, registry);
    }

    public static void setPayload(ProtoConfig protoConfig, dn4 payload) {
        // A null payload throws NullPointerException before the field changes.
        Objects.requireNonNull(payload);
        protoConfig.payload = payload;
    }

    @Override
    public final Object p(int i) {
        // Requests are one-based: i of 1 returns the byte 1, 3 an ho4 built on the default
        // instance, 4 a fresh instance, 5 a new builder, 6 the default instance, and any other
        // value null.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            Object[] objArr = {"", "", "", ""};
            return new ho4(DEFAULT_INSTANCE, "", objArr);
        }
        if (i2 == 3) {
            return new ProtoConfig();
        }
        if (i2 == 4) {
            return new xh5(DEFAULT_INSTANCE);
        }
        if (i2 != 5) {
            return null;
        }
        return DEFAULT_INSTANCE;
    }

    public final int getFlags() {
        return this.flags;
    }

    public final ci5 getDetails() {
        ci5 current = this.details;
        // Unset details read as the ci5.w() default instead of null.
        return current == null ? ci5.w() : current;
    }

    public final en4 getPayload() {
        return this.payload;
    }
}
