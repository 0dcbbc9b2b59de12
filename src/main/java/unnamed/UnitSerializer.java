/*
 * Serializer for Kotlin's Unit, shared through INSTANCE, that passes the descriptor and encoding
 * to a SingletonSerializer. deserialize still lets the delegate read the input but always returns
 * Unit.INSTANCE.
 */
package unnamed;

import kotlin.Unit;

public final class UnitSerializer implements Serializer {
    public static final UnitSerializer INSTANCE = new UnitSerializer();
    public final SingletonSerializer serializer = new SingletonSerializer();

    @Override
    public final Object deserialize(ScalarValue scalarValue) {
        this.serializer.deserialize(scalarValue);
        return Unit.INSTANCE;
    }

    @Override
    public final ConverterContext getDescriptor() {
        return this.serializer.getDescriptor();
    }

    @Override
    public final void serialize(OutputEncoder outputEncoder, Object obj) {
        Unit unit = (Unit) obj;
        // getClass throws NullPointerException at once if the value is null, before any encoding
        // starts.
        unit.getClass();
        this.serializer.serialize(outputEncoder, unit);
    }
}
