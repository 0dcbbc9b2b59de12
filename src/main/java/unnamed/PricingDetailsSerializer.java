package unnamed;

/**
 * Serializer for PricingDetails with three fields: formattedPrice, currencyCode and price.
 */
public final class PricingDetailsSerializer implements PluginSerializer {

    public static final PricingDetailsSerializer INSTANCE = new PricingDetailsSerializer();
    private static final ConverterContext descriptor;

    static {
        // Element indices 0, 1 and 2 here must line up with childSerializers and with the indices
        // used in deserialize and serialize.
        PluginDescriptor pluginDescriptor = new PluginDescriptor("com.example.bluetooth_codec_converter.data.preferences.PricingDetails", INSTANCE, 3);
        pluginDescriptor.addElement("formattedPrice", true);
        pluginDescriptor.addElement("currencyCode", true);
        pluginDescriptor.addElement("price", true);
        descriptor = pluginDescriptor;
    }

    @Override
    public Serializer[] childSerializers() {
        return new Serializer[]{
                StringSerializer.INSTANCE,
                StringSerializer.INSTANCE,
                LongSerializer.INSTANCE
        };
    }

    @Override
    public Object deserialize(ValueDecoder decoder) {
        ConverterContext descriptor = getDescriptor();
        ValueResult decoder2 = decoder.beginStructure(descriptor);
        String formattedPrice = null;
        String currencyCode = null;
        long price = 0L;

        int index;
        boolean decodeElementIndex = true;
        // Bitmask of the fields that were read: 1 for formattedPrice, 2 for currencyCode and 4 for
        // price. It is passed to the constructor so that missing fields can be detected or
        // defaulted.
        int i = 0;
        while (decodeElementIndex) {
            index = decoder2.decodeElementIndex(descriptor);
            // An index of -1 marks the end of the structure. Any index above 2 throws
            // UnknownFieldException.
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            throw new UnknownFieldException(index);
                        }
                        price = decoder2.decodeLongElement(descriptor, 2);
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
        decoder2.endStructure(descriptor);
        return new PricingDetails(i, price, formattedPrice, currencyCode);
    }

    @Override
    public ConverterContext getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(ValueEncoder encoder, Object value) {
        PricingDetails self = (PricingDetails) value;
        self.getClass();
        long price = self.price;
        String currencyCode = self.currencyCode;
        String formattedPrice = self.formattedPrice;
        ConverterContext descriptor = getDescriptor();
        StructureEncoder beginStructure = encoder.beginStructure(descriptor);

        // Fields equal to their defaults ("" for strings, 0 for price) are left out unless the
        // encoder asks for defaults to be written.
        if (beginStructure.shouldEncodeElementDefault(descriptor) || !Equality.areEqual(formattedPrice, "")) {
            ((kotlinx.serialization.json.internal.b) beginStructure).w(descriptor, 0, formattedPrice);
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor) || !Equality.areEqual(currencyCode, "")) {
            ((kotlinx.serialization.json.internal.b) beginStructure).w(descriptor, 1, currencyCode);
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor) || price != 0) {
            ((kotlinx.serialization.json.internal.b) beginStructure).u(descriptor, 2, price);
        }

        beginStructure.endStructure(descriptor);
    }
}
