package unnamed;

public final class RecordMessage extends GeneratedMessageLite2 {
    private static final RecordMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    static {
        RecordMessage instance = new RecordMessage();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite2.registerDefaultInstance(RecordMessage.class, instance);
    }

    public static void parseFrom(CodedInput input, ExtensionLookup registry) throws InvalidProtocolException {
        GeneratedMessageLite2.parseFrom(DEFAULT_INSTANCE, input, registry);
    }

    public static RecordMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Dispatches the generated-message operations selected by the lookup table.
    @Override
    public final Object dynamicMethod(int pass) {
        switch (DispatchTable.actions[pass - 1]) {
            case 1:
                return new RecordMessage();
            case 2:
                return new Builder(DEFAULT_INSTANCE);
            case 3:
                return new RawMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (RecordMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = new EmptyMarker();
                            parser = PARSER;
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
