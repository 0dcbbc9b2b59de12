/*
 * kotlinx.serialization serializer for PricingDetails with three optional elements: formattedPrice
 * (index 0) and currencyCode (index 1) as strings, and price (index 2) as a long. Deserialization
 * accepts the elements in any order and records which ones arrived in a bitmask that it passes to
 * the constructor. Serialization omits each element that equals its default, an empty string or 0,
 * unless the format asks for defaults.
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
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class PricingDetailsSerializer implements GeneratedSerializer<PricingDetails> {

    /**
     * Declared before the static block so that it is already set when the descriptor is built with
     * it.
     */
    public static final PricingDetailsSerializer INSTANCE = new PricingDetailsSerializer();
    private static final SerialDescriptor descriptor;

    static {
        // Each of the three elements is added as optional, so input may leave any of them out.
        PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.example.bluetooth_codec_converter.data.preferences.PricingDetails", INSTANCE, 3);
        pluginDescriptor.addElement("formattedPrice", true);
        pluginDescriptor.addElement("currencyCode", true);
        pluginDescriptor.addElement("price", true);
        descriptor = pluginDescriptor;
    }

    @Override
    public KSerializer<?>[] childSerializers() {
        // The order must match element indices 0, 1 and 2: two strings, then a long.
        return new KSerializer<?>[]{
                StringSerializer.INSTANCE,
                StringSerializer.INSTANCE,
                LongSerializer.INSTANCE
        };
    }

    @Override
    public KSerializer<?>[] typeParametersSerializers() {
        return new KSerializer<?>[0];
    }

    @Override
    public PricingDetails deserialize(Decoder decoder) {
        SerialDescriptor descriptor = getDescriptor();
        CompositeDecoder decoder2 = decoder.beginStructure(descriptor);
        String formattedPrice = null;
        String currencyCode = null;
        // Values used when an element is absent: null strings and a price of 0.
        long price = 0L;

        int index;
        boolean decodeElementIndex = true;
        int i = 0;
        while (decodeElementIndex) {
            // -1 signals that no elements remain. Any index outside 0–2 throws
            // UnknownFieldException.
            index = decoder2.decodeElementIndex(descriptor);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            throw new UnknownFieldException(index);
                        }
                        price = decoder2.decodeLongElement(descriptor, 2);
                        // Bit 0 marks formattedPrice, bit 1 currencyCode and bit 2 price. For
                        // example, input with only currencyCode and price gives the mask 6.
                        i |= 4;
                    } else {
                        currencyCode = decoder2.decodeStringElement(descriptor, 1);
                        i |= 2;
                    }
                } else {
                    formattedPrice = decoder2.decodeStringElement(descriptor, 0);
                    i |= 1;
                }
            } else {
                decodeElementIndex = false;
            }
        }
        // Called after the loop has consumed every element, so the decoder can close the
        // structure.
        decoder2.endStructure(descriptor);
        return new PricingDetails(i, price, formattedPrice, currencyCode);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, PricingDetails value) {
        PricingDetails self = value;
        // Throws NullPointerException for a null value before any encoding begins.
        self.getClass();
        long price = self.price;
        String currencyCode = self.currencyCode;
        String formattedPrice = self.formattedPrice;
        SerialDescriptor descriptor = getDescriptor();
        CompositeEncoder beginStructure = encoder.beginStructure(descriptor);

        // For example, formattedPrice "" with defaults off is skipped, while any non-empty string
        // is written.
        if (beginStructure.shouldEncodeElementDefault(descriptor, 0) || !Equality.areEqual(formattedPrice, "")) {
            beginStructure.encodeStringElement(descriptor, 0, formattedPrice);
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor, 1) || !Equality.areEqual(currencyCode, "")) {
            beginStructure.encodeStringElement(descriptor, 1, currencyCode);
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor, 2) || price != 0) {
            beginStructure.encodeLongElement(descriptor, 2, price);
        }

        beginStructure.endStructure(descriptor);
    }
}
