/*
 * A message holding a single int, with one shared default instance registered with
 * GeneratedMessageLite2 when the class loads. Builders come from that default instance, and
 * setValue writes the field directly. dynamicMethod answers numbered requests from the base class:
 * a new empty message, a builder, schema info, the default instance, a parser created once and
 * then reused, or the byte 1.
 */
package unnamed;

public final class GeneratedMessageLiteImpl extends GeneratedMessageLite2 {
    private static volatile MessageParser PARSER;
    private static final GeneratedMessageLiteImpl DEFAULT_INSTANCE = new GeneratedMessageLiteImpl();
    private int value_;

    static {
        // Static initializers run in textual order, so DEFAULT_INSTANCE is already built when it
        // is registered here.
        GeneratedMessageLite2.registerDefaultInstance(GeneratedMessageLiteImpl.class, DEFAULT_INSTANCE);
    }

    public static void setValue(GeneratedMessageLiteImpl message, int value) {
        message.value_ = value;
    }

    public static ValueMessageBuilder newBuilder() {
        return (ValueMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static GeneratedMessageLiteImpl getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method) {
        // The code is shifted down by one to index MethodSwitchMap.INDEX, so codes start at 1; a
        // code of 0 or one past the table's end throws ArrayIndexOutOfBoundsException.
        switch (MethodSwitchMap.INDEX[method - 1]) {
            case 1:
                return new GeneratedMessageLiteImpl();
            case 2:
                return new ValueMessageBuilder(DEFAULT_INSTANCE);
            case 3: {
                Object[] fields = {""};
                GeneratedMessageLiteImpl defaultInstance = DEFAULT_INSTANCE;
                return new MessageSchemaInfo(defaultInstance, "", fields);
            }
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                // Double-checked locking: PARSER is volatile, and the second read inside the lock
                // keeps two threads from each creating and storing their own parser.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (GeneratedMessageLiteImpl.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new EmptyMarker();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 6:
                return (byte) 1;
            default:
                throw null;
        }
    }

    public final int getValue() {
        return this.value_;
    }
}
