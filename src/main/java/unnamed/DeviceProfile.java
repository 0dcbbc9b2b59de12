/*
 * Lite message holding a config, a version number and a byte payload. A single default instance is
 * built and registered when the class loads, and builders, parsers and parsing all start from it.
 * The static setters change fields directly on the instance they are given. dynamicMethod answers
 * the framework's numbered requests for a new instance, a builder, schema info, the default
 * instance or the parser.
 */
package unnamed;

import java.util.Objects;

public final class DeviceProfile extends GeneratedMessageLite2 {
    private static final DeviceProfile DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER = null;
    private ProfileConfig config;
    private int version;
    /**
     * setConfig sets bit 1 here to record that a config was set.
     */
    private int bitField0;
    private ByteSequence payload = ByteSequence.EMPTY;

    static {
        DeviceProfile deviceProfile = new DeviceProfile();
        DEFAULT_INSTANCE = deviceProfile;
        GeneratedMessageLite2.registerDefaultInstance(DeviceProfile.class, deviceProfile);
    }

    public static void clearVersion(DeviceProfile deviceProfile) {
        deviceProfile.version = 0;
    }

    public static void setPayload(DeviceProfile deviceProfile, ByteArraySequence payload) {
        // Null is rejected with NullPointerException, so payload is never null; it starts as
        // ByteSequence.EMPTY.
        Objects.requireNonNull(payload);
        deviceProfile.payload = payload;
    }

    public static void setConfig(DeviceProfile deviceProfile, ProfileConfig config) {
        deviceProfile.config = config;
        deviceProfile.bitField0 |= 1;
    }

    public static DeviceProfileBuilder newBuilder() {
        return (DeviceProfileBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static MessageParser parser() {
        // The request number goes through dynamicMethod, which translates 7 via
        // DeviceProfileMethodMap before it picks a case.
        return (MessageParser) DEFAULT_INSTANCE.dynamicMethod(7);
    }

    public static DeviceProfile parseFrom(ByteSequence bytes, ExtensionRegistry registry) throws MessageParseException {
        return (DeviceProfile) GeneratedMessageLite2.parseMessage(DEFAULT_INSTANCE, bytes, registry);
    }

    @Override // unnamed.GeneratedMessageLite2
    public final Object dynamicMethod(int i) {
        // Request numbers are one-based because the map is read at i - 1, so i must be at least 1
        // and inside the map; a mapped value outside 1 to 6 reaches default and throws
        // NullPointerException.
        switch (DeviceProfileMethodMap.map[i - 1]) {
            case 1:
                return new DeviceProfile();
            case 2:
                return new DeviceProfileBuilder(DEFAULT_INSTANCE);
            case 3:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking on the volatile PARSER field creates the parser at most
                // once, even when threads race on the first call.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (DeviceProfile.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new EmptyMarker();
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

    public final ProfileConfig getConfig() {
        ProfileConfig profileConfig = this.config;
        // A config that was never set reads as ProfileConfig's default instance, so this getter
        // never returns null.
        return profileConfig == null ? ProfileConfig.getDefaultInstance() : profileConfig;
    }

    public final ByteSequence getPayload() {
        return this.payload;
    }

    public final int getVersion() {
        return this.version;
    }
}
