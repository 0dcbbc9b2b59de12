package unnamed;

public final class ProfileCodecSettingsSerializer implements ObjectSerializer {
    public static final ProfileCodecSettingsSerializer INSTANCE;
    private static final ConverterContext descriptor;

    @Override
    public final Serializer[] childSerializers() {
        IoDispatcherHolder intSerializer = IoDispatcherHolder.INSTANCE;
        Serializer nullable = BuiltinSerializers.nullable(intSerializer);
        Serializer[] serializers = new Serializer[9];
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        serializers[0] = stringSerializer;
        serializers[1] = intSerializer;
        serializers[2] = stringSerializer;
        serializers[3] = intSerializer;
        serializers[4] = intSerializer;
        serializers[5] = intSerializer;
        serializers[6] = LongSerializer.INSTANCE;
        serializers[7] = nullable;
        serializers[8] = stringSerializer;
        return serializers;
    }

    @Override
    public final Object deserialize(ScalarValue scalarValue) {
        ConverterContext converterContext = descriptor;
        ValueResult beginStructure = scalarValue.beginStructure(converterContext);
        Integer volume = null;
        int presentMask = 0;
        int codecType = 0;
        int sampleRate = 0;
        int bitsPerSample = 0;
        int channelMode = 0;
        String name = null;
        String codecName = null;
        String createdOnDevice = null;
        long codecSpecific1 = 0L;
        boolean reading = true;
        while (reading) {
            int decodeElementIndex = beginStructure.decodeElementIndex(converterContext);
            switch (decodeElementIndex) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    name = beginStructure.decodeStringElement(converterContext, 0);
                    presentMask |= 1;
                    break;
                case 1:
                    codecType = beginStructure.decodeIntElement(converterContext, 1);
                    presentMask |= 2;
                    break;
                case 2:
                    codecName = beginStructure.decodeStringElement(converterContext, 2);
                    presentMask |= 4;
                    break;
                case 3:
                    sampleRate = beginStructure.decodeIntElement(converterContext, 3);
                    presentMask |= 8;
                    break;
                case 4:
                    bitsPerSample = beginStructure.decodeIntElement(converterContext, 4);
                    presentMask |= 0x10;
                    break;
                case 5:
                    channelMode = beginStructure.decodeIntElement(converterContext, 5);
                    presentMask |= 0x20;
                    break;
                case 6:
                    codecSpecific1 = beginStructure.decodeLongElement(converterContext, 6);
                    presentMask |= 0x40;
                    break;
                case 7:
                    volume = (Integer) beginStructure.decodeNullableSerializableElement(converterContext, 7, IoDispatcherHolder.INSTANCE, volume);
                    presentMask |= 0x80;
                    break;
                case 8:
                    createdOnDevice = beginStructure.decodeStringElement(converterContext, 8);
                    presentMask |= 0x100;
                    break;
                default:
                    throw new UnknownFieldException(decodeElementIndex);
            }
        }
        beginStructure.endStructure(converterContext);
        return new ProfileCodecSettings(presentMask, name, codecType, codecName, sampleRate, bitsPerSample, channelMode, codecSpecific1, volume, createdOnDevice);
    }

    @Override
    public final ConverterContext getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        ProfileCodecSettings profileCodecSettings = (ProfileCodecSettings) obj;
        profileCodecSettings.getClass();
        String name = profileCodecSettings.name;
        ConverterContext converterContext = descriptor;
        CompositeEncoder structureEncoder = encoder.beginStructure(converterContext);
        if (structureEncoder.shouldEncodeElementDefault(converterContext) || !EqualityUtils.equal(name, "")) {
            ((kotlinx.serialization.json.internal.b) structureEncoder).w(converterContext, 0, name);
        }
        int codecType = profileCodecSettings.codecType;
        String codecName = profileCodecSettings.codecName;
        kotlinx.serialization.json.internal.b jsonEncoder = (kotlinx.serialization.json.internal.b) structureEncoder;
        jsonEncoder.t(1, codecType, converterContext);
        if (structureEncoder.shouldEncodeElementDefault(converterContext) || !EqualityUtils.equal(codecName, "")) {
            jsonEncoder.w(converterContext, 2, codecName);
        }
        int sampleRate = profileCodecSettings.sampleRate;
        if (structureEncoder.shouldEncodeElementDefault(converterContext) || sampleRate != 0) {
            jsonEncoder.t(3, sampleRate, converterContext);
        }
        int bitsPerSample = profileCodecSettings.bitsPerSample;
        if (structureEncoder.shouldEncodeElementDefault(converterContext) || bitsPerSample != 0) {
            jsonEncoder.t(4, bitsPerSample, converterContext);
        }
        int channelMode = profileCodecSettings.channelMode;
        if (structureEncoder.shouldEncodeElementDefault(converterContext) || channelMode != 0) {
            jsonEncoder.t(5, channelMode, converterContext);
        }
        long codecSpecific1 = profileCodecSettings.codecSpecific1;
        if (structureEncoder.shouldEncodeElementDefault(converterContext) || codecSpecific1 != 0) {
            jsonEncoder.u(converterContext, 6, codecSpecific1);
        }
        Integer num = profileCodecSettings.volume;
        if (structureEncoder.shouldEncodeElementDefault(converterContext) || num != null) {
            structureEncoder.encodeNullableSerializableElement(converterContext, 7, IoDispatcherHolder.INSTANCE, num);
        }
        String createdOnDevice = profileCodecSettings.createdOnDevice;
        if (structureEncoder.shouldEncodeElementDefault(converterContext) || !EqualityUtils.equal(createdOnDevice, "")) {
            jsonEncoder.w(converterContext, 8, createdOnDevice);
        }
        structureEncoder.endStructure(converterContext);
    }

    static {
        ProfileCodecSettingsSerializer profileCodecSettingsSerializer = new ProfileCodecSettingsSerializer();
        INSTANCE = profileCodecSettingsSerializer;
        DescriptorBuilder descriptorBuilder = new DescriptorBuilder("com.jaltelin.bluetooth_codec_converter.data.preferences.ProfileCodecSettings", profileCodecSettingsSerializer, 9);
        descriptorBuilder.addElement("name", true);
        descriptorBuilder.addElement("codecType", false);
        descriptorBuilder.addElement("codecName", true);
        descriptorBuilder.addElement("sampleRate", true);
        descriptorBuilder.addElement("bitsPerSample", true);
        descriptorBuilder.addElement("channelMode", true);
        descriptorBuilder.addElement("codecSpecific1", true);
        descriptorBuilder.addElement("volume", true);
        descriptorBuilder.addElement("createdOnDevice", true);
        descriptor = descriptorBuilder;
    }
}
