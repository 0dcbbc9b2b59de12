/*
 * Lite protobuf-style message holding a version and an optional ConfigMessage, with one shared
 * default instance registered in the static block. dynamicMethod answers the runtime's requests
 * for schema info, a new instance, a builder or the default instance. parseFrom and newBuilder
 * both start from that default.
 */
package unnamed;

public final class SettingsMessage extends LiteMessage {
    private int presenceBits;
    private int version;
    private ConfigMessage config;
    public static final int NONE = 0;

    private static final SettingsMessage DEFAULT_INSTANCE;


    @Override
    public final Object dynamicMethod(int method) {
        // Codes are shifted by one, so method 3 gives schema info, 4 a new instance, 5 a builder
        // and 6 the default instance; any other code returns null.
        switch(method - 1) {
            case 2: {
                return new MessageInfo(SettingsMessage.DEFAULT_INSTANCE,"",new Object[]{"","",""});
            }
            case 3: {
                return new SettingsMessage();
            }
            case 4: {
                return new SettingsMessageBuilder(SettingsMessage.DEFAULT_INSTANCE);
            }
            case 5: {
                return SettingsMessage.DEFAULT_INSTANCE;
            }
        }

        return null;
    }

    public final int getVersion() {
        return this.version;
    }

    static {
        DEFAULT_INSTANCE = new SettingsMessage();
        LiteMessage.registerDefaultInstance(SettingsMessage.class,DEFAULT_INSTANCE);
    }

    public static SettingsMessageBuilder newBuilder() {
        return (SettingsMessageBuilder)SettingsMessage.DEFAULT_INSTANCE.createBuilder();
    }
    public static void setConfig(SettingsMessage message, ConfigMessage config) {
        message.config = config;
        // Bit 0 of presenceBits records that config was set; getConfig, however, falls back to
        // ConfigMessage's default based on a null field, not on this bit.
        message.presenceBits |= 1;
    }

    public final ConfigMessage getConfig() {
        ConfigMessage config = this.config;
        return config == null ? ConfigMessage.getDefaultInstance() : config;
    }
    public static SettingsMessage parseFrom(ProtoBytes data, ProtoExtensions extensions) throws ProtoParseException {
        return (SettingsMessage) LiteMessage.parseMessage(SettingsMessage.DEFAULT_INSTANCE,data,extensions);
    }
}
