/*
 * Protobuf-lite message with seven boolean flags. Each setter stores its value and also sets that
 * flag's presence bit in bitField0. dynamicMethod is the single entry point the generic
 * ProtoMessage code calls to get schema info, new instances, builders, the default instance or the
 * parser. The static block creates and registers DEFAULT_INSTANCE, which newBuilder and
 * getDefaultInstance then use.
 */
package unnamed;

public final class BooleanSettings extends ProtoMessage {
    private static final BooleanSettings DEFAULT_INSTANCE;
    /**
     * Presence bits: setFlagN sets bit 2^N, so after setFlag0 and setFlag3 the value is 1 | 8 = 9.
     * Setting a flag to false still marks it present.
     */
    private int bitField0;
    private boolean flag0;
    private boolean flag1;
    private boolean flag2;
    private boolean flag3;
    private boolean flag4;
    private boolean flag5;
    private boolean flag6;
    /**
     * Volatile so that the double-checked creation in dynamicMethod publishes a fully built parser
     * to other threads.
     */
    private static volatile MessageSchema2 PARSER;

    public static BooleanSettingsBuilder newBuilder() {
        // The cast holds because dynamicMethod case 4 returns a BooleanSettingsBuilder.
        return (BooleanSettingsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static BooleanSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final void setFlag0(boolean z) {
        this.bitField0 |= 1;
        this.flag0 = z;
    }

    public final void setFlag1(boolean z) {
        this.bitField0 |= 2;
        this.flag1 = z;
    }

    public final void setFlag2(boolean z) {
        this.bitField0 |= 4;
        this.flag2 = z;
    }

    public final void setFlag3(boolean z) {
        this.bitField0 |= 8;
        this.flag3 = z;
    }

    public final void setFlag4(boolean z) {
        this.bitField0 |= 16;
        this.flag4 = z;
    }

    public final void setFlag5(boolean z) {
        this.bitField0 |= 32;
        this.flag5 = z;
    }

    public final void setFlag6(boolean z) {
        this.bitField0 |= 64;
        this.flag6 = z;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The request code is shifted down by one. Code 1 returns byte 1, 3 returns schema info, 4
        // a fresh instance, 5 a builder, 6 the default instance and 7 the parser. Code 2 and any
        // unknown code reach throw null, which raises NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new ProtoMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", ""});
            case 3:
                return new BooleanSettings();
            case 4:
                return new BooleanSettingsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // The first read needs no lock; the second read under the class lock ensures only
                // one parser is created when several threads arrive at once.
                MessageSchema2 parser = PARSER;
                if (parser == null) {
                    Class cls = BooleanSettings.class;
                    synchronized (cls) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new ProtoDefaultInstance(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
        }
    }

    public final boolean getFlag0() {
        return this.flag0;
    }

    public final boolean getFlag1() {
        return this.flag1;
    }

    public final boolean getFlag2() {
        return this.flag2;
    }

    public final boolean getFlag3() {
        return this.flag3;
    }

    public final boolean getFlag4() {
        return this.flag4;
    }

    public final boolean getFlag5() {
        return this.flag5;
    }

    public final boolean getFlag6() {
        return this.flag6;
    }

    static {
        // Class initialization registers the default instance by class, so generic lookups find it
        // before any caller can use newBuilder.
        BooleanSettings settings = new BooleanSettings();
        DEFAULT_INSTANCE = settings;
        ProtoMessage.registerDefaultInstance(BooleanSettings.class, settings);
    }
}
