/*
 * Message class holding two ints, level and mode. A default instance is registered with on4 when
 * the class loads, and builders and parsing start from it.
 */
package unnamed;

public final class ProtoInfo extends on4 {
    private static final ProtoInfo DEFAULT_INSTANCE;
    private int level;
    private int mode;

    static {
        ProtoInfo protoInfo = new ProtoInfo();
        DEFAULT_INSTANCE = protoInfo;
        on4.k(ProtoInfo.class, protoInfo);
    }

    public static vj5 newBuilder() {
        return (vj5) DEFAULT_INSTANCE.q();
    }

    public static ProtoInfo parseFrom(en4 data, kn4 registry) throws wn4 {
        return (ProtoInfo) on4.t(DEFAULT_INSTANCE, data, registry);
    }

    public static void setMode(ProtoInfo protoInfo, int mode) {
        protoInfo.mode = mode;
    }

    @Override
    public final Object p(int i) {
        // Same one-based request scheme as ProtoConfig, except that i of 1 has no case and so
        // returns null, like every unmatched value.
        int i2 = i - 1;
        if (i2 == 2) {
            return new ho4(DEFAULT_INSTANCE, "", new Object[]{"", ""});
        }
        if (i2 == 3) {
            return new ProtoInfo();
        }
        if (i2 == 4) {
            return new vj5(DEFAULT_INSTANCE);
        }
        if (i2 != 5) {
            return null;
        }
        return DEFAULT_INSTANCE;
    }

    public final int getMode() {
        return this.mode;
    }

    public final int getLevel() {
        return this.level;
    }
}
