/*
 * Lite message holding a name, a seconds count, and two numbers, state and type. A default
 * instance is registered when the class loads and backs the builders. The static setters change
 * the given instance directly. dynamicMethod answers numbered requests for a new instance, a
 * builder, schema info, the default instance or a lazily created parser.
 */
package unnamed;

import java.util.Objects;

public final class PairingInfo extends GeneratedMessageLite2 {
    private static final PairingInfo DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER = null;
    private int seconds;
    private int state;
    private int type;
    private String name = "";

    static {
        PairingInfo pairingInfo = new PairingInfo();
        DEFAULT_INSTANCE = pairingInfo;
        GeneratedMessageLite2.registerDefaultInstance(PairingInfo.class, pairingInfo);
    }

    public static void setSeconds(PairingInfo pairingInfo, int seconds) {
        pairingInfo.seconds = seconds;
    }

    public static void setName(PairingInfo pairingInfo, String name) {
        // Null is rejected with NullPointerException, so name is never null.
        Objects.requireNonNull(name);
        pairingInfo.name = name;
    }

    public static void setState(PairingInfo pairingInfo, int state) {
        // The stored value is whatever ProtoLists.toStateNumber returns for the argument, not the
        // argument itself; setType does the same through toTypeNumber.
        pairingInfo.state = ProtoLists.toStateNumber(state);
    }

    public static void setType(PairingInfo pairingInfo, int type) {
        pairingInfo.type = ProtoLists.toTypeNumber(type);
    }

    public static PairingInfoBuilder newBuilder() {
        return (PairingInfoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override // unnamed.GeneratedMessageLite2
    public final Object dynamicMethod(int i) {
        // Request numbers are one-based through map[i - 1]; a mapped value outside 1 to 6 reaches
        // default and throws NullPointerException.
        switch (PairingInfoMethodMap.map[i - 1]) {
            case 1:
                return new PairingInfo();
            case 2:
                return new PairingInfoBuilder(DEFAULT_INSTANCE);
            case 3:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking on the volatile PARSER field creates the parser at most
                // once across threads.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (PairingInfo.class) {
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
}
