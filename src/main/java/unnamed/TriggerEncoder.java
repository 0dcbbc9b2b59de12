/*
 * Encodes a trigger event as a single int field named trigger, taken from its kind.
 */
package unnamed;

import java.io.IOException;

public final class TriggerEncoder implements ObjectEncoder {
    public static final TriggerEncoder INSTANCE = new TriggerEncoder();
    public static final FieldDescriptor trigger = FieldDescriptor.of("trigger");

    /**
     * The value must be both a TriggerEvent and a TriggerEventData, or the casts throw
     * ClassCastException.
     */
    @Override
    public final void encode(Object value, Object context) throws IOException {
        ((JsonValueWriter) context).writeInt(trigger, ((TriggerEventData) ((TriggerEvent) value)).kind);
    }
}
