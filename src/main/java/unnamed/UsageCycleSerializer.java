package unnamed;

public final class UsageCycleSerializer implements PluginSerializer {
    public static final UsageCycleSerializer INSTANCE = new UsageCycleSerializer();
    private static final TypeDescriptor descriptor;

    static {
        ClassDescriptor classDescriptor = new ClassDescriptor("com.jaltelin.bluetooth_codec_converter.data.preferences.UsageCycle", INSTANCE, 8);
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
    public final ValueSerializer[] childSerializers() {
        ValueSerializer[] serializers = new ValueSerializer[8];
        LongValueSerializer longSerializer = LongValueSerializer.INSTANCE;
        serializers[0] = longSerializer;
        serializers[1] = longSerializer;
        serializers[2] = longSerializer;
        serializers[3] = longSerializer;
        IntValueSerializer intSerializer = IntValueSerializer.INSTANCE;
        serializers[4] = intSerializer;
        serializers[5] = intSerializer;
        serializers[6] = intSerializer;
        serializers[7] = longSerializer;
        return serializers;
    }

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        TypeDescriptor desc = descriptor;
        StructureDecoder beginStructure = decoder.beginStructure(desc);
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
            int itemIndex = beginStructure.decodeElementIndex(desc);
            switch (itemIndex) {
                case -1:
                    decoding = false;
                    break;
                case 0:
                    startedAt = beginStructure.decodeLong(desc, 0);
                    flags |= 1;
                    break;
                case 1:
                    endedAt = beginStructure.decodeLong(desc, 1);
                    flags |= 2;
                    break;
                case 2:
                    connectedMillis = beginStructure.decodeLong(desc, 2);
                    flags |= 4;
                    break;
                case 3:
                    playbackMillis = beginStructure.decodeLong(desc, 3);
                    flags |= 8;
                    break;
                case 4:
                    startBatteryLevel = beginStructure.decodeInt(desc, 4);
                    flags |= 16;
                    break;
                case 5:
                    endBatteryLevel = beginStructure.decodeInt(desc, 5);
                    flags |= 32;
                    break;
                case 6:
                    ratePoints = beginStructure.decodeInt(desc, 6);
                    flags |= 64;
                    break;
                case 7:
                    rateMillis = beginStructure.decodeLong(desc, 7);
                    flags |= 128;
                    break;
                default:
                    throw new UnknownElementException(itemIndex);
            }
        }
        int mask = flags;
        beginStructure.endStructure(desc);
        return new UsageCycle(mask, startedAt, endedAt, connectedMillis, playbackMillis, startBatteryLevel, endBatteryLevel, ratePoints, rateMillis);
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object value) {
        UsageCycle usageCycle = (UsageCycle) value;
        TypeDescriptor desc = descriptor;
        StructureEncoder beginStructure = encoder.beginStructure(desc);
        if (beginStructure.shouldEncodeDefaults(desc) || usageCycle.startedAt != 0) {
            ((kotlinx.serialization.json.internal.b) beginStructure).u(desc, 0, usageCycle.startedAt);
        }
        if (beginStructure.shouldEncodeDefaults(desc) || usageCycle.endedAt != 0) {
            ((kotlinx.serialization.json.internal.b) beginStructure).u(desc, 1, usageCycle.endedAt);
        }
        if (beginStructure.shouldEncodeDefaults(desc) || usageCycle.connectedMillis != 0) {
            ((kotlinx.serialization.json.internal.b) beginStructure).u(desc, 2, usageCycle.connectedMillis);
        }
        if (beginStructure.shouldEncodeDefaults(desc) || usageCycle.playbackMillis != 0) {
            ((kotlinx.serialization.json.internal.b) beginStructure).u(desc, 3, usageCycle.playbackMillis);
        }
        if (beginStructure.shouldEncodeDefaults(desc) || usageCycle.startBatteryLevel != -1) {
            ((kotlinx.serialization.json.internal.b) beginStructure).t(4, usageCycle.startBatteryLevel, desc);
        }
        if (beginStructure.shouldEncodeDefaults(desc) || usageCycle.endBatteryLevel != -1) {
            ((kotlinx.serialization.json.internal.b) beginStructure).t(5, usageCycle.endBatteryLevel, desc);
        }
        if (beginStructure.shouldEncodeDefaults(desc) || usageCycle.ratePoints != 0) {
            ((kotlinx.serialization.json.internal.b) beginStructure).t(6, usageCycle.ratePoints, desc);
        }
        if (beginStructure.shouldEncodeDefaults(desc) || usageCycle.rateMillis != 0) {
            ((kotlinx.serialization.json.internal.b) beginStructure).u(desc, 7, usageCycle.rateMillis);
        }
        beginStructure.endStructure(desc);
    }
}
