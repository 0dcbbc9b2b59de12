/*
 * Numeric transform that adds the stored operand to a field's previous value. negate turns any
 * non-numeric previous value into integer 0, and scale then adds the operand to it. Integer plus
 * integer stays an integer, and any mix involving a double yields a double.
 */
package unnamed;

public final class NumberAddExpression extends NumericTransformOperation {

    @Override
    public final FieldValue negate(FieldValue number) {
        if (FieldValues.isNumber(number)) {
            return number;
        }
        FieldValueBuilder builder = FieldValue.newBuilder();
        builder.setIntegerValue(0L);
        return (FieldValue) builder.build();
    }

    @Override
    public final FieldValue scale(FieldValue previousValue, WriteTimestamp localWriteTime) {
        FieldValue currentValue = negate(previousValue);

        if (FieldValues.isInteger(currentValue) && FieldValues.isInteger(this.operand)) {
            long base = currentValue.getIntegerValue();
            long increment = asLong();
            long sum = base + increment;
            // Saturate instead of wrapping around on overflow
            if (((base ^ sum) & (increment ^ sum)) < 0L) {
                sum = (sum >= 0L) ? Long.MIN_VALUE : Long.MAX_VALUE;
            }
            FieldValueBuilder builder = FieldValue.newBuilder();
            builder.setIntegerValue(sum);
            return (FieldValue) builder.build();
        }
        if (FieldValues.isInteger(currentValue)) {
            // An integer base with a non-integer operand is widened to a double, and asDouble
            // supplies the operand.
            double sum = currentValue.getIntegerValue() + asDouble();
            FieldValueBuilder builder = FieldValue.newBuilder();
            builder.setDoubleValue(sum);
            return (FieldValue) builder.build();
        }
        // Any remaining value must hold a double. Otherwise hardAssert fails and reports the class
        // name of previousValue.
        Assertions.hardAssert(currentValue != null && currentValue.hasDoubleValue(),
                "Expected NumberValue to be of type DoubleValue, but was ",
                previousValue.getClass().getCanonicalName());
        double sum = currentValue.getDoubleValue() + asDouble();
        FieldValueBuilder builder = FieldValue.newBuilder();
        builder.setDoubleValue(sum);
        return (FieldValue) builder.build();
    }

    public NumberAddExpression(FieldValue operand) {
        super(operand);
    }
}
