/*
 * Serializer for UsageCycle with eight optional elements. deserialize reads elements in whatever
 * order the decoder yields them and records which ones arrived in a bit mask that it passes to the
 * UsageCycle constructor. serialize writes each field only when it differs from its default or
 * when the format asks for defaults.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class UsageCycleSerializer implements GeneratedSerializer<UsageCycle> {
    /**
     * Declared before the static block, which passes INSTANCE into the descriptor; in the other
     * order the descriptor would receive null.
     */
    public static final UsageCycleSerializer INSTANCE = new UsageCycleSerializer();
    private static final SerialDescriptor descriptor;

    static {
        // The 8 is the element count, and it must match the addElement calls below and the array
        // built in childSerializers.
        PluginGeneratedSerialDescriptor classDescriptor = new PluginGeneratedSerialDescriptor("com.jaltelin.bluetooth_codec_converter.data.preferences.UsageCycle", INSTANCE, 8);
        // Passing true marks each element optional in the descriptor; deserialize itself never
        // requires any element to be present.
        classDescriptor.addElement("startedAt", true);
        classDescriptor.addElement("endedAt", true);
        classDescriptor.addElement("connectedMillis", true);
        classDescriptor.addElement("playbackMillis", true);
        classDescriptor.addElement("startBatteryLevel", true);
        classDescriptor.addElement("endBatteryLevel", true);
        classDescriptor.addElement("ratePoints", true);
        classDescriptor.addElement("rateMillis", true);
        descriptor = classDescriptor;
    }

    @Override
    public final KSerializer<?>[] childSerializers() {
        // Index order matches the descriptor: elements 0 to 3 are longs, 4 to 6 are ints, and 7 is
        // a long.
        KSerializer<?>[] serializers = new KSerializer<?>[8];
        LongSerializer longSerializer = LongSerializer.INSTANCE;
        serializers[0] = longSerializer;
        serializers[1] = longSerializer;
        serializers[2] = longSerializer;
        serializers[3] = longSerializer;
        IntSerializer intSerializer = IntSerializer.INSTANCE;
        serializers[4] = intSerializer;
        serializers[5] = intSerializer;
        serializers[6] = intSerializer;
        serializers[7] = longSerializer;
        return serializers;
    }

    @Override
    public final KSerializer<?>[] typeParametersSerializers() {
        return new KSerializer<?>[0];
    }

    @Override
    public final UsageCycle deserialize(Decoder decoder) {
        SerialDescriptor desc = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(desc);
        // Elements that are never read stay 0 here; the mask built below shows which ones were
        // read.
        int startBatteryLevel = 0;
        int endBatteryLevel = 0;
        int ratePoints = 0;
        long startedAt = 0;
        long endedAt = 0;
        long connectedMillis = 0;
        long playbackMillis = 0;
        long rateMillis = 0;
        boolean decoding = true;
        int flags = 0;
        while (decoding) {
            // An index of -1 means the structure is finished; any index outside 0 to 7 raises
            // UnknownFieldException.
            int itemIndex = beginStructure.decodeElementIndex(desc);
            switch (itemIndex) {
                case -1:
                    decoding = false;
                    break;
                case 0:
                    startedAt = beginStructure.decodeLongElement(desc, 0);
                    // Bit n is set when element n is read: reading only startedAt and ratePoints
                    // gives 1 | 64 = 65. Reading one element twice keeps the last value and sets
                    // the same bit.
                    flags |= 1;
                    break;
                case 1:
                    endedAt = beginStructure.decodeLongElement(desc, 1);
                    flags |= 2;
                    break;
                case 2:
                    connectedMillis = beginStructure.decodeLongElement(desc, 2);
                    flags |= 4;
                    break;
                case 3:
                    playbackMillis = beginStructure.decodeLongElement(desc, 3);
                    flags |= 8;
                    break;
                case 4:
                    startBatteryLevel = beginStructure.decodeIntElement(desc, 4);
                    flags |= 16;
                    break;
                case 5:
                    endBatteryLevel = beginStructure.decodeIntElement(desc, 5);
                    flags |= 32;
                    break;
                case 6:
                    ratePoints = beginStructure.decodeIntElement(desc, 6);
                    flags |= 64;
                    break;
                case 7:
                    rateMillis = beginStructure.decodeLongElement(desc, 7);
                    flags |= 128;
                    break;
                default:
                    throw new UnknownFieldException(itemIndex);
            }
        }
        int mask = flags;
        // endStructure must follow the loop so the decoder finishes the structure before the
        // object is built.
        beginStructure.endStructure(desc);
        // Passes the mask first, followed by the eight values in descriptor order.
        return new UsageCycle(mask, startedAt, endedAt, connectedMillis, playbackMillis, startBatteryLevel, endBatteryLevel, ratePoints, rateMillis);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, UsageCycle value) {
        UsageCycle usageCycle = value;
        SerialDescriptor desc = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(desc);
        // Each element is written when the format wants defaults or when the value differs from
        // its default, so a startedAt of 0 is left out by a format that drops defaults.
        if (beginStructure.shouldEncodeElementDefault(desc, 0) || usageCycle.startedAt != 0) {
            beginStructure.encodeLongElement(desc, 0, usageCycle.startedAt);
        }
        if (beginStructure.shouldEncodeElementDefault(desc, 1) || usageCycle.endedAt != 0) {
            beginStructure.encodeLongElement(desc, 1, usageCycle.endedAt);
        }
        if (beginStructure.shouldEncodeElementDefault(desc, 2) || usageCycle.connectedMillis != 0) {
            beginStructure.encodeLongElement(desc, 2, usageCycle.connectedMillis);
        }
        if (beginStructure.shouldEncodeElementDefault(desc, 3) || usageCycle.playbackMillis != 0) {
            beginStructure.encodeLongElement(desc, 3, usageCycle.playbackMillis);
        }
        // The two battery levels treat -1 as their default, while the other fields use 0, so a
        // level of 0 is still written.
        if (beginStructure.shouldEncodeElementDefault(desc, 4) || usageCycle.startBatteryLevel != -1) {
            beginStructure.encodeIntElement(desc, 4, usageCycle.startBatteryLevel);
        }
        if (beginStructure.shouldEncodeElementDefault(desc, 5) || usageCycle.endBatteryLevel != -1) {
            beginStructure.encodeIntElement(desc, 5, usageCycle.endBatteryLevel);
        }
        if (beginStructure.shouldEncodeElementDefault(desc, 6) || usageCycle.ratePoints != 0) {
            beginStructure.encodeIntElement(desc, 6, usageCycle.ratePoints);
        }
        if (beginStructure.shouldEncodeElementDefault(desc, 7) || usageCycle.rateMillis != 0) {
            beginStructure.encodeLongElement(desc, 7, usageCycle.rateMillis);
        }
        // Closes the structure opened above; elements left out read back without error because all
        // of them are optional.
        beginStructure.endStructure(desc);
    }
}
