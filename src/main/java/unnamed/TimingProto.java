/*
 * Lite message with two stored int fields, each read through ParcelWriter.forNumber; dynamicMethod
 * serves the RawMessageInfo, instances, a builder, the default instance and a parser.
 */
package unnamed;

public final class TimingProto extends LiteMessage {
    private static final TimingProto DEFAULT_INSTANCE = new TimingProto();
    private int bitField;
    private int firstValue;
    private int secondValue;

    static {
        LiteMessage.registerDefaultInstance(TimingProto.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Codes 3 to 7 return, in order, the info object, a new message, a builder, the default
        // instance and the parser; any other code gives null.
        switch (i - 1) {
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", EnumVerifiers.DEFAULT_VERIFIER, "", EnumVerifiers.DEFAULT_VERIFIER});
            case 3:
                return new TimingProto();
            case 4:
                return new TimingProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                return LiteMessage.parserFor(TimingProto.class);
        }
        return null;
    }

    public final int getFirstValue() {
        int value = ParcelWriter.forNumber(this.firstValue);
        // A forNumber result of 0 is reported as 1, so these getters never return 0.
        return value == 0 ? 1 : value;
    }

    public final int getSecondValue() {
        int value = ParcelWriter.forNumber(this.secondValue);
        return value == 0 ? 1 : value;
    }
}
