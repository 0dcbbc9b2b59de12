/*
 * Serializes DrainSample with kotlinx.serialization as a four-element structure: atConnectedMillis
 * and atPlaybackMillis as longs, level and externalDrainPoints as ints, at element indices 0 to 3.
 * The static block builds the shared descriptor and INSTANCE, which every method reads. Decoding
 * accepts elements in any order and records which ones arrived in a bit mask. Encoding leaves out
 * an element whose value equals its default unless the format asks for defaults.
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

public final class DrainSampleSerializer implements GeneratedSerializer<DrainSample> {
    public static final DrainSampleSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    @Override
    public final KSerializer<?>[] childSerializers() {
        LongSerializer longSerializer = LongSerializer.INSTANCE;
        IntSerializer intSerializer = IntSerializer.INSTANCE;
        // Order matches the descriptor's element indices: long, int, long, int for indices 0 to 3.
        return new KSerializer<?>[]{longSerializer, intSerializer, longSerializer, intSerializer};
    }

    @Override
    public final KSerializer<?>[] typeParametersSerializers() {
        return new KSerializer<?>[0];
    }

    @Override
    public final DrainSample deserialize(Decoder decoder) {
        SerialDescriptor converterContext;
        CompositeDecoder valueResult;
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
        // Any element that is never decoded keeps these zero starting values, and its bit in seen
        // stays clear.
        seen = 0;
        level = 0;
        externalDrainPoints = 0;
        atConnectedMillis = 0;
        atPlaybackMillis = 0;

        while (z) {
            // The decoder returns indices in whatever order the input holds them, and -1 once the
            // structure has no more elements, which ends the loop.
            int elementIndex = valueResult.decodeElementIndex(converterContext);
            switch (elementIndex) {
                case -1:
                    z = false;
                    break;
                case 0:
                    atConnectedMillis = valueResult.decodeLongElement(converterContext, 0);
                    // Bits 1, 2, 4 and 8 stand for elements 0 to 3; for input holding only level
                    // and atPlaybackMillis, seen ends as 2 | 4 = 6.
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
                // An index outside 0 to 3 fails the whole decode instead of being skipped.
                default:
                    throw new UnknownFieldException(elementIndex);
            }
        }
        valueResult.endStructure(converterContext);
        // The bit mask goes to the constructor together with all four values, including the zeros
        // of elements that were never read.
        return new DrainSample(seen, level, externalDrainPoints, atConnectedMillis, atPlaybackMillis);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, DrainSample object) {
        boolean z;
        boolean z1;
        boolean z2;
        boolean z3;
        DrainSample value;
        value = object;
        z = false;
        z1 = false;
        z2 = false;
        z3 = false;
        // getClass() throws NullPointerException when object is null, before beginStructure is
        // called.
        value.getClass();
        long atConnectedMillis = value.atConnectedMillis;
        int level = value.level;
        long atPlaybackMillis = value.atPlaybackMillis;
        int externalDrainPoints = value.externalDrainPoints;
        SerialDescriptor converterContext = DrainSampleSerializer.descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(converterContext);
        // An element is written when the format asks for defaults or its value differs from the
        // default, which is zero for the first three elements.
        if (compositeEncoder.shouldEncodeElementDefault(converterContext, 0)
                || atConnectedMillis != 0L) {
            z = true;
        }
        if (z) {
            compositeEncoder.encodeLongElement(converterContext, 0, atConnectedMillis);
        }
        if (compositeEncoder.shouldEncodeElementDefault(converterContext, 1)
                || level != 0) {
            z1 = true;
        }
        if (z1) {
            compositeEncoder.encodeIntElement(converterContext, 1, level);
        }
        if (compositeEncoder.shouldEncodeElementDefault(converterContext, 2)
                || atPlaybackMillis != 0L) {
            z2 = true;
        }
        if (z2) {
            compositeEncoder.encodeLongElement(converterContext, 2, atPlaybackMillis);
        }
        // For externalDrainPoints the default is -1, not 0, so a value of 0 is written while -1 is
        // left out unless defaults are requested.
        if (compositeEncoder.shouldEncodeElementDefault(converterContext, 3)
                || externalDrainPoints != -1) {
            z3 = true;
        }
        if (z3) {
            compositeEncoder.encodeIntElement(converterContext, 3, externalDrainPoints);
        }
        // Closes the structure opened by beginStructure; every element write has to happen before
        // this call.
        compositeEncoder.endStructure(converterContext);
    }

    static {
        final DrainSampleSerializer drainSampleSerializer = new DrainSampleSerializer();
        // Declares the serial name and an element count of 4; each element is added with the
        // optional flag true, so the input may leave out any of them.
        PluginGeneratedSerialDescriptor classDescriptorBuilder = new PluginGeneratedSerialDescriptor("com.example.bluetooth_codec_converter.data.preferences.DrainSample", drainSampleSerializer, 4);
        classDescriptorBuilder.addElement("atConnectedMillis", true);
        classDescriptorBuilder.addElement("level", true);
        classDescriptorBuilder.addElement("atPlaybackMillis", true);
        classDescriptorBuilder.addElement("externalDrainPoints", true);
        INSTANCE = drainSampleSerializer;
        descriptor = classDescriptorBuilder;
    }
}
