/*
 * Lite protobuf-style message holding one repeated list of CodecField entries. Its default
 * instance is registered when the class loads. dynamicMethod dispatches on an operation index to
 * return the schema, a new message, a builder, the default instance or a shared, lazily created
 * parser.
 */
package unnamed;

public final class CodecFieldList extends LiteMessage {
    public static final int FIELDS_FIELD_NUMBER = 2;
    private static final CodecFieldList DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private ProtoList fields_ = ArrayProtoList.EMPTY;

    static {
        CodecFieldList codecFieldList = new CodecFieldList();
        DEFAULT_INSTANCE = codecFieldList;
        LiteMessage.registerDefault(CodecFieldList.class, codecFieldList);
    }

    @Override
    public final Object dynamicMethod(int i) {
        switch (BuilderUtils.methodIndex(i)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // The schema pairs the fields_ field with its element class, so list entries are
                // read as CodecField messages.
                return new SchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"fields_", CodecField.class});
            case 3:
                return new CodecFieldList();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // PARSER is volatile, so the unlocked read is re-checked under the class lock.
                // Only one DefaultParser is ever created and published.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (CodecFieldList.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                // Indexes outside 0 to 6 are treated as impossible; the null return only satisfies
                // the return type.
                Checks.unreachable();
                return null;
        }
    }
}
