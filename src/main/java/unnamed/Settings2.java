/*
 * Defines a message with two int fields, priority and mode, built on MessageBase. A shared default
 * instance is registered statically and serves builders, parsing and the dynamicMethod dispatch.
 */
package unnamed;

public final class Settings2 extends MessageBase {
    private static final Settings2 defaultInstance;
    private int priority_;
    private int mode_;

    static {
        Settings2 settings2 = new Settings2();
        defaultInstance = settings2;
        MessageBase.registerDefaultInstance(Settings2.class, settings2);
    }

    public static Settings2Builder newBuilder() {
        return (Settings2Builder) defaultInstance.createBuilderInstance();
    }

    public static Settings2 parseFrom(CodedInput codedInput, ExtensionRegistry extensionRegistry) throws ParseFailure {
        return (Settings2) MessageBase.parsePartialFrom(defaultInstance, codedInput, extensionRegistry);
    }

    /**
     * Static mutator that writes priority directly on the given instance.
     */
    public static void setPriority(Settings2 settings2, int i) {
        settings2.priority_ = i;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Codes are shifted down by one, so 3 yields the message info, 4 a new empty instance, 5 a
        // builder and 6 the default instance; any other code yields null.
        int i2 = i - 1;
        if (i2 != 2) {
            if (i2 == 3) {
                return new Settings2();
            } else if (i2 != 4) {
                return i2 != 5 ? null : defaultInstance;
            } else {
                return new Settings2Builder(defaultInstance);
            }
        } else {
            return new RawMessageInfo(defaultInstance, "", new Object[]{"", ""});
        }
    }

    public final int getPriority() {
        return this.priority_;
    }

    public final int getMode() {
        return this.mode_;
    }
}
