package unnamed;

public final class DrainSampleSerializer implements KSerializerBase {
    public static final DrainSampleSerializer INSTANCE;
    private static final ConverterContext descriptor;

    @Override
    public final ElementSerializer[] childSerializers() {
        LongElementSerializer longSerializer = LongElementSerializer.INSTANCE;
        IoDispatcherHolder intSerializer = IoDispatcherHolder.INSTANCE;
        return new ElementSerializer[]{longSerializer, intSerializer, longSerializer, intSerializer};
    }

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        ConverterContext converterContext;
        ValueResult valueResult;
        boolean z;
        // bit mask of the elements that were read
        int seen;
        int level;
        int externalDrainPoints;
        long atConnectedMillis;
        long atPlaybackMillis;
        converterContext = DrainSampleSerializer.descriptor;
        valueResult = decoder.beginStructure(converterContext);
        z = true;
        seen = 0;
        level = 0;
        externalDrainPoints = 0;
        atConnectedMillis = 0;
        atPlaybackMillis = 0;

        while (z) {
            int elementIndex = valueResult.decodeElementIndex(converterContext);
            switch (elementIndex) {
                case -1:
                    z = false;
                    break;
                case 0:
                    atConnectedMillis = valueResult.decodeLongElement(converterContext, 0);
                    seen |= 1;
                    break;
                case 1:
                    level = valueResult.decodeIntElement(converterContext, 1);
                    seen |= 2;
                    break;
                case 2:
                    atPlaybackMillis = valueResult.decodeLongElement(converterContext, 2);
                    seen |= 4;
                    break;
                case 3:
                    externalDrainPoints = valueResult.decodeIntElement(converterContext, 3);
                    seen |= 8;
                    break;
                default:
                    throw new UnknownElementException(elementIndex);
            }
        }
        valueResult.endStructure(converterContext);
        return new DrainSample(seen, level, externalDrainPoints, atConnectedMillis, atPlaybackMillis);
    }

    @Override
    public final ConverterContext getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object object) {
        boolean z;
        boolean z1;
        boolean z2;
        boolean z3;
        DrainSample value;
        value = (DrainSample)object;
        z = false;
        z1 = false;
        z2 = false;
        z3 = false;
        value.getClass();
        long atConnectedMillis = value.atConnectedMillis;
        int level = value.level;
        long atPlaybackMillis = value.atPlaybackMillis;
        int externalDrainPoints = value.externalDrainPoints;
        ConverterContext converterContext = DrainSampleSerializer.descriptor;
        StructureEncoder compositeEncoder = encoder.beginStructure(converterContext);
        if (compositeEncoder.shouldEncodeElementDefault(converterContext)
                || atConnectedMillis != 0L) {
            z = true;
        }
        if (z) {
            ((kotlinx.serialization.json.internal.b) compositeEncoder).u(converterContext, 0, atConnectedMillis);
        }
        if (compositeEncoder.shouldEncodeElementDefault(converterContext)
                || level != 0) {
            z1 = true;
        }
        if (z1) {
            ((kotlinx.serialization.json.internal.b) compositeEncoder).t(1, level, converterContext);
        }
        if (compositeEncoder.shouldEncodeElementDefault(converterContext)
                || atPlaybackMillis != 0L) {
            z2 = true;
        }
        if (z2) {
            ((kotlinx.serialization.json.internal.b) compositeEncoder).u(converterContext, 2, atPlaybackMillis);
        }
        if (compositeEncoder.shouldEncodeElementDefault(converterContext)
                || externalDrainPoints != -1) {
            z3 = true;
        }
        if (z3) {
            ((kotlinx.serialization.json.internal.b) compositeEncoder).t(3, externalDrainPoints, converterContext);
        }
        compositeEncoder.endStructure(converterContext);
    }

    static {
        final DrainSampleSerializer drainSampleSerializer = new DrainSampleSerializer();
        ClassDescriptorBuilder classDescriptorBuilder = new ClassDescriptorBuilder("com.example.bluetooth_codec_converter.data.preferences.DrainSample", drainSampleSerializer, 4);
        classDescriptorBuilder.addElement("atConnectedMillis", true);
        classDescriptorBuilder.addElement("level", true);
        classDescriptorBuilder.addElement("atPlaybackMillis", true);
        classDescriptorBuilder.addElement("externalDrainPoints", true);
        INSTANCE = drainSampleSerializer;
        descriptor = classDescriptorBuilder;
    }
}
