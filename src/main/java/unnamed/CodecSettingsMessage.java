/*
 * Protocol-buffer lite message holding a priority, a nested CodecSettings, three booleans and a
 * name, with field presence tracked as bits in bitField0_. The static block creates and registers
 * a single DEFAULT_INSTANCE. dynamicMethod answers the runtime's requests for that instance, for
 * new instances, builders and message info, and for a parser that is created lazily.
 */
package unnamed;

public final class CodecSettingsMessage extends GeneratedMessageLite {
    private static final CodecSettingsMessage DEFAULT_INSTANCE;
    private static volatile MessageSchema2 PARSER;
    /**
     * Presence bits as read by the has methods and setName: 1 marks priority, 2 marks name, and
     * 0x20 marks details.
     */
    private int bitField0_;
    private int priority_;
    private CodecSettings details_;
    private boolean enabled_;
    private boolean visible_;
    private boolean active_;
    private String name_ = "";

    static {
        CodecSettingsMessage codecSettingsMessage = new CodecSettingsMessage();
        DEFAULT_INSTANCE = codecSettingsMessage;
        GeneratedMessageLite.registerDefaultInstance(CodecSettingsMessage.class, codecSettingsMessage);
    }

    /**
     * Builders start from the shared default instance.
     */
    public static ProtoDefaultFactory newBuilder() {
        return (ProtoDefaultFactory) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setName(String name) {
        bitField0_ |= 2;
        this.name_ = name;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The runtime passes a 1-based operation number, so 7 maps to case 6, the parser request;
        // an operation number of 2 has no case and falls to default.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new ProtoMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", ""});
            case 3:
                return new CodecSettingsMessage();
            case 4:
                return new ProtoDefaultFactory(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the class: because PARSER is volatile, the second read
                // inside synchronized sees another thread's write, so only one parser is created.
                MessageSchema2 messageSchema2 = PARSER;
                if (messageSchema2 == null) {
                    synchronized (CodecSettingsMessage.class) {
                        messageSchema2 = PARSER;
                        if (messageSchema2 == null) {
                            messageSchema2 = new ProtoDefaultInstance(DEFAULT_INSTANCE);
                            PARSER = messageSchema2;
                        }
                    }
                }
                return messageSchema2;
            default:
                throw null;
        }
    }

    public final boolean hasPriority() {
        return (bitField0_ & 1) != 0;
    }

    public final int getPriority() {
        return priority_;
    }

    public final String getName() {
        return name_;
    }

    public final CodecSettings getDetails() {
        CodecSettings details = this.details_;
        // An unset details field reads as the CodecSettings default instance instead of null.
        return details == null ? CodecSettings.getDefaultInstance() : details;
    }

    public final boolean isEnabled() {
        return enabled_;
    }

    public final boolean isVisible() {
        return visible_;
    }

    public final boolean hasDetails() {
        return (bitField0_ & 0x20) != 0;
    }

    public final boolean isActive() {
        return active_;
    }
}
