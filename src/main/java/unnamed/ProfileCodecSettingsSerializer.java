/*
 * kotlinx.serialization serializer for ProfileCodecSettings with nine elements in a fixed index
 * order, from 0 name through 8 createdOnDevice. The static block builds the descriptor, and
 * childSerializers, deserialize and serialize all rely on the same index positions, so moving a
 * field means changing all four places together. Decoding records which elements were read in a
 * presence mask that is passed to the constructor. Encoding skips elements equal to their defaults
 * unless the format asks for defaults.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class ProfileCodecSettingsSerializer implements GeneratedSerializer<ProfileCodecSettings> {
    /**
     * Singleton that the descriptor refers back to, so both are created together in the static
     * block.
     */
    public static final ProfileCodecSettingsSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    @Override
    public final KSerializer<?>[] childSerializers() {
        // Index 7, volume, is the only nullable element. The rest follow descriptor order: strings
        // at 0, 2 and 8, ints at 1 and 3 to 5, and a long at 6.
        IntSerializer intSerializer = IntSerializer.INSTANCE;
        KSerializer<Integer> nullable = BuiltinSerializersKt.getNullable(intSerializer);
        KSerializer<?>[] serializers = new KSerializer<?>[9];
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
    public final KSerializer<?>[] typeParametersSerializers() {
        return new KSerializer<?>[0];
    }

    @Override
    public final ProfileCodecSettings deserialize(Decoder scalarValue) {
        SerialDescriptor converterContext = descriptor;
        CompositeDecoder beginStructure = scalarValue.beginStructure(converterContext);
        Integer volume = null;
        // Bit n is set when element index n is decoded, so input holding only name and codecType
        // gives 1 | 2 = 3.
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
            // Formats may return indexes in any order and return -1 (CompositeDecoder.DECODE_DONE)
            // at the end, so the loop runs until then; a repeated key overwrites the earlier
            // value.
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
                    // The value decoded so far is passed as the previous value, and a null from
                    // the input is accepted.
                    volume = (Integer) beginStructure.decodeNullableSerializableElement(converterContext, 7, IntSerializer.INSTANCE, volume);
                    presentMask |= 0x80;
                    break;
                case 8:
                    createdOnDevice = beginStructure.decodeStringElement(converterContext, 8);
                    presentMask |= 0x100;
                    break;
                default:
                    // An index this switch does not know aborts decoding with
                    // UnknownFieldException.
                    throw new UnknownFieldException(decodeElementIndex);
            }
        }
        // endStructure is called after the loop and before the object is built.
        beginStructure.endStructure(converterContext);
        // presentMask goes first, matching the constructor's parameter order, and the other values
        // keep their initial defaults when absent.
        return new ProfileCodecSettings(presentMask, name, codecType, codecName, sampleRate, bitsPerSample, channelMode, codecSpecific1, volume, createdOnDevice);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, ProfileCodecSettings obj) {
        ProfileCodecSettings profileCodecSettings = obj;
        // Throws NullPointerException on a null value before anything is written.
        profileCodecSettings.getClass();
        String name = profileCodecSettings.name;
        SerialDescriptor converterContext = descriptor;
        CompositeEncoder structureEncoder = encoder.beginStructure(converterContext);
        // Each optional element is written only when the format requests defaults or the value
        // differs from its default: "" for strings, 0 for numbers, and null for volume. For
        // example, a sampleRate of 0 is skipped under default settings, while 44100 is written.
        if (structureEncoder.shouldEncodeElementDefault(converterContext, 0) || !EqualityUtils.equal(name, "")) {
            structureEncoder.encodeStringElement(converterContext, 0, name);
        }
        int codecType = profileCodecSettings.codecType;
        String codecName = profileCodecSettings.codecName;
        CompositeEncoder jsonEncoder = structureEncoder;
        // codecType is written unconditionally; it is the one element declared non-optional.
        jsonEncoder.encodeIntElement(converterContext, 1, codecType);
        if (structureEncoder.shouldEncodeElementDefault(converterContext, 2) || !EqualityUtils.equal(codecName, "")) {
            jsonEncoder.encodeStringElement(converterContext, 2, codecName);
        }
        int sampleRate = profileCodecSettings.sampleRate;
        if (structureEncoder.shouldEncodeElementDefault(converterContext, 3) || sampleRate != 0) {
            jsonEncoder.encodeIntElement(converterContext, 3, sampleRate);
        }
        int bitsPerSample = profileCodecSettings.bitsPerSample;
        if (structureEncoder.shouldEncodeElementDefault(converterContext, 4) || bitsPerSample != 0) {
            jsonEncoder.encodeIntElement(converterContext, 4, bitsPerSample);
        }
        int channelMode = profileCodecSettings.channelMode;
        if (structureEncoder.shouldEncodeElementDefault(converterContext, 5) || channelMode != 0) {
            jsonEncoder.encodeIntElement(converterContext, 5, channelMode);
        }
        long codecSpecific1 = profileCodecSettings.codecSpecific1;
        if (structureEncoder.shouldEncodeElementDefault(converterContext, 6) || codecSpecific1 != 0) {
            jsonEncoder.encodeLongElement(converterContext, 6, codecSpecific1);
        }
        Integer num = profileCodecSettings.volume;
        if (structureEncoder.shouldEncodeElementDefault(converterContext, 7) || num != null) {
            structureEncoder.encodeNullableSerializableElement(converterContext, 7, IntSerializer.INSTANCE, num);
        }
        String createdOnDevice = profileCodecSettings.createdOnDevice;
        if (structureEncoder.shouldEncodeElementDefault(converterContext, 8) || !EqualityUtils.equal(createdOnDevice, "")) {
            jsonEncoder.encodeStringElement(converterContext, 8, createdOnDevice);
        }
        structureEncoder.endStructure(converterContext);
    }

    static {
        ProfileCodecSettingsSerializer profileCodecSettingsSerializer = new ProfileCodecSettingsSerializer();
        INSTANCE = profileCodecSettingsSerializer;
        // The element count of 9 must match the indexes used in the methods above.
        PluginGeneratedSerialDescriptor descriptorBuilder = new PluginGeneratedSerialDescriptor("com.jaltelin.bluetooth_codec_converter.data.preferences.ProfileCodecSettings", profileCodecSettingsSerializer, 9);
        // The boolean marks an element as optional, so codecType is the only element marked
        // required.
        descriptorBuilder.addElement("name", true);
        descriptorBuilder.addElement("codecType", false);
        descriptorBuilder.addElement("codecName", true);
        descriptorBuilder.addElement("sampleRate", true);
        descriptorBuilder.addElement("bitsPerSample", true);
        descriptorBuilder.addElement("channelMode", true);
        descriptorBuilder.addElement("codecSpecific1", true);
        descriptorBuilder.addElement("volume", true);
        descriptorBuilder.addElement("createdOnDevice", true);
        // The descriptor is published only after all nine elements are added.
        descriptor = descriptorBuilder;
    }
}
