/*
 * kotlinx.serialization serializer for a backup entry with three elements: a required string type,
 * an optional nullable string value and an optional nullable set. The set's serializer is resolved
 * lazily from SettingsBackupEntry.SERIALIZERS[2]. deserialize accepts the elements in any order
 * and records which ones appeared in a bitmask that goes to the entry's constructor. serialize
 * always writes type and writes the other two when they are non-null or when e returns true for
 * the descriptor. childSerializers lists serializers in element-index order.
 */
package unnamed;

import kotlin.Lazy;
import java.util.List;

public final class SettingsBackupEntrySerializer implements GeneratedSerializer {
    public static final SettingsBackupEntrySerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        SettingsBackupEntrySerializer serializer = new SettingsBackupEntrySerializer();
        INSTANCE = serializer;
        PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.example.bluetooth_codec_converter.data.backup.SettingsBackup.Entry", serializer, 3);
        // The boolean marks an element optional, so only type is required in the input.
        pluginDescriptor.addElement("type", false);
        pluginDescriptor.addElement("value", true);
        pluginDescriptor.addElement("set", true);
        descriptor = pluginDescriptor;
    }

    @Override
    public KSerializer[] childSerializers() {
        Lazy[] serializers = SettingsBackupEntry.SERIALIZERS;
        StringSerializer string = StringSerializer.INSTANCE;
        return new KSerializer[]{string, ParcelWriter.nullable(string), ParcelWriter.nullable((KSerializer) serializers[2].getValue())};
    }

    @Override
    public Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor = SettingsBackupEntrySerializer.descriptor;
        CompositeDecoder composite = decoder.beginStructure(descriptor);
        Lazy[] serializers = SettingsBackupEntry.SERIALIZERS;
        String type = null;
        boolean reading = true;
        String value = null;
        List set = null;
        // Bit 1 marks type, 2 marks value and 4 marks set; for example, input holding only type
        // and set gives mask 1 | 4 = 5, and value stays null.
        int mask = 0;
        while (reading) {
            int index = composite.decodeElementIndex(descriptor);
            // -1 is the end-of-structure index, and any index other than 0, 1 or 2 throws
            // UnknownFieldException.
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            throw new UnknownFieldException(index);
                        }
                        // A repeated element overwrites the earlier one, which is passed in as the
                        // previous value.
                        set = (List) composite.decodeNullableSerializableElement(descriptor, 2, (KSerializer) serializers[2].getValue(), set);
                        mask |= 4;
                    } else {
                        value = (String) composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, value);
                        mask |= 2;
                    }
                } else {
                    type = composite.decodeStringElement(descriptor, 0);
                    mask |= 1;
                }
            } else {
                reading = false;
            }
        }
        composite.endStructure(descriptor);
        return new SettingsBackupEntry(mask, type, value, set);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object object) {
        SettingsBackupEntry entry = (SettingsBackupEntry) object;
        SerialDescriptor descriptor = SettingsBackupEntrySerializer.descriptor;
        CompositeEncoder composite = encoder.beginStructure(descriptor);
        Lazy[] serializers = SettingsBackupEntry.SERIALIZERS;
        String type = entry.type;
        List set = entry.set;
        String value = entry.value;
        kotlinx.serialization.json.internal.b jsonEncoder = (kotlinx.serialization.json.internal.b) composite;
        jsonEncoder.encodeStringElement(descriptor, 0, type);
        // A null value is left out unless e returns true for the descriptor; a non-null value is
        // always written.
        if (jsonEncoder.e(descriptor) || value != null) {
            jsonEncoder.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, value);
        }
        if (jsonEncoder.e(descriptor) || set != null) {
            jsonEncoder.encodeNullableSerializableElement(descriptor, 2, (KSerializer) serializers[2].getValue(), set);
        }
        composite.endStructure(descriptor);
    }
}
