/*
 * Message class with a one-of consistency selector whose only listed case type is ReadTimeValue,
 * and dispatch answers the message framework's method requests by ordinal.
 */
package unnamed;

public final class ReadConsistencyMessage extends ProtoMessage {
    public static final int READ_TIME_FIELD_NUMBER = 2;
    /**
     * Created and registered in the static block, so every dispatch case that needs the default
     * instance gets the same object.
     */
    private static final ReadConsistencyMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private Object consistencySelector_;
    private int consistencySelectorCase_ = 0;

    static {
        ReadConsistencyMessage baseMessage = new ReadConsistencyMessage();
        DEFAULT_INSTANCE = baseMessage;
        ProtoMessage.registerDefault(ReadConsistencyMessage.class, baseMessage);
    }

    @Override
    public final Object dispatch(int i) {
        // Ordinals 0 to 6 return the byte 1, null, the schema info, a new instance, a builder, the
        // default instance and the shared parser, and any other ordinal goes to unsupported().
        switch (BuilderUtils.methodOrdinal(i)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objArr = new Object[]{"consistencySelector_", "consistencySelectorCase_", ReadTimeValue.class};
                return new MessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ReadConsistencyMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                // Double-checked locking on the volatile field creates the parser once, even when
                // several threads ask at the same time.
                if (parser == null) {
                    synchronized (ReadConsistencyMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                TransitionEvent.unsupported();
                return null;
        }
    }
}
