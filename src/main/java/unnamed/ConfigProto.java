/*
 * Lite message with a sub-config, another config, an enabled flag and a name, where bitField
 * tracks presence with one bit per field; dynamicMethod hands out the RawMessageInfo, fresh
 * instances, a builder, the shared default instance and a parser by request code.
 */
package unnamed;

public final class ConfigProto extends LiteMessage {
    private static final ConfigProto DEFAULT_INSTANCE = new ConfigProto();
    /**
     * Presence bits: 1 is the sub-config, 2 the other config, 4 the enabled flag and 8 the name;
     * setName is the only code here that sets one.
     */
    private int bitField;
    private SubConfig subConfig;
    private OtherConfig otherConfig;
    private boolean enabled;

    private String name = "";

    static {
        LiteMessage.registerDefaultInstance(ConfigProto.class, DEFAULT_INSTANCE);
    }

    public static ConfigProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        // Marks the name present before storing it, so hasName reports true after any call.
        this.bitField |= 8;
        this.name = name;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Request codes 3 to 7 return, in order, the RawMessageInfo, a new message, a new builder,
        // the shared default instance and the parser; any other code returns null.
        switch (i - 1) {
            case 2:
                return new RawMessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        new Object[] {
                                "", "", "", "", ""
                        }
                );
            case 3:
                return new ConfigProto();
            case 4:
                return new ConfigProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                return LiteMessage.parserFor(ConfigProto.class);
            default:
                return null;
        }
    }

    public final boolean hasSubConfig() {
        return (this.bitField & 1) != 0;
    }

    public final SubConfig getSubConfig() {
        // An unset sub-config reads as SubConfig's default instance rather than the stored null.
        return this.subConfig == null ? SubConfig.getDefaultInstance() : this.subConfig;
    }

    public final boolean hasOtherConfig() {
        return (this.bitField & 2) != 0;
    }

    public final OtherConfig getOtherConfig() {
        return this.otherConfig == null ? OtherConfig.getDefaultInstance() : this.otherConfig;
    }

    public final boolean hasFlag() {
        return (this.bitField & 4) != 0;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean hasName() {
        return (this.bitField & 8) != 0;
    }

}
