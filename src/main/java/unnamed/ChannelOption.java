/*
 * Option base whose defaults report enabled, not disabled and no value; it also exposes three
 * shared OptionValue constants that wrap ValueConstants entries.
 */
package unnamed;

public abstract class ChannelOption {
    public static final OptionValue FIRST_OPTION = new OptionValue(ValueConstants.FIRST_VALUE);
    public static final OptionValue SECOND_OPTION = new OptionValue(ValueConstants.SECOND_VALUE);
    public static final OptionValue THIRD_OPTION = new OptionValue(ValueConstants.THIRD_VALUE);

    static {
        ValueFactory.ofDouble(0.0);
        FieldValueBuilder builder = FieldValue.newBuilder();
        builder.setIntegerValue(0L);
        FieldValue value = (FieldValue) builder.build();
        new OptionValue(value);
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean isDisabled() {
        return false;
    }

    /**
     * Returns null unless a subclass overrides it, so callers must handle a missing value.
     */
    public FieldValue getValue() {
        return null;
    }
}
