/*
 * Computes the encoded byte size of one map entry, with the key written as field 1 and the value
 * as field 2. Each side is sized separately as a tag size plus a payload size chosen by the field
 * type's ordinal, and the two are summed. The constructor only stores the key type, value type and
 * default entry in a DeviceCache used as the entry schema.
 */
package unnamed;

public final class MapEntrySizer {
    public final DeviceCache entrySchema;

    public MapEntrySizer(WireFieldType keyType, WireFieldType valueType, EntryFactory defaultEntry) {
        this.entrySchema = new DeviceCache(keyType, valueType, defaultEntry);
    }

    /**
     * Example: an ordinal-4 key of 150 and an ordinal-7 value take 1-byte tags each. The key
     * varint 150 takes 2 bytes, so the key side is 3 and the value side is 1 + 1, giving a total
     * of 5.
     */
    public static int computeFieldSize(DeviceCache metadata, Object key, Object value) {
        WireFieldType keyFieldType = (WireFieldType) metadata.keyType;
        // The tag is doubled for GROUP, since a group is written with both a start tag and an end
        // tag.
        int keySize = CodedSizes.computeTagSize(1) * 1;
        WireFieldType groupType = WireFieldType.GROUP;
        if (keyFieldType == groupType) {
            keySize *= 2;
        }
        int computeSize = 0;
        switch (keyFieldType.ordinal()) {
            // The fixed-width cases never read the key; the cast and getClass call only make a
            // wrong or null key throw ClassCastException or NullPointerException.
            case 0:
                ((Double) key).getClass();
                computeSize = 8;
                break;
            case 1:
                ((Float) key).getClass();
                computeSize = 4;
                break;
            case 2:
                computeSize = CodedSizes.computeUInt64Size(((Long) key).longValue());
                break;
            case 3:
                computeSize = CodedSizes.computeUInt64Size(((Long) key).longValue());
                break;
            case 4:
                // The int is widened to long before sizing, so a negative key is sized as its
                // 64-bit sign extension.
                computeSize = CodedSizes.computeUInt64Size(((Integer) key).intValue());
                break;
            case 5:
                ((Long) key).getClass();
                computeSize = 8;
                break;
            case 6:
                ((Integer) key).getClass();
                computeSize = 4;
                break;
            case 7:
                ((Boolean) key).getClass();
                computeSize = 1;
                break;
            case 8:
                // A ByteString3 key is sized as its byte count plus a varint length prefix; any
                // other key must be a String.
                if (!(key instanceof ByteString3)) {
                    computeSize = CodedSizes.computeStringSize((String) key);
                    break;
                } else {
                    int length = ((ByteString3) key).size();
                    computeSize = length + CodedSizes.computeUInt32Size(length);
                    break;
                }
            // Ordinal 9 counts the nested message without a length prefix, while ordinal 10 adds a
            // varint prefix of the message size.
            case 9:
                computeSize = ((GeneratedProto) ((ProtoMessageBase) key)).computeSize(null);
                break;
            case 10:
                int size = ((GeneratedProto) ((ProtoMessageBase) key)).computeSize(null);
                computeSize = size + CodedSizes.computeUInt32Size(size);
                break;
            case 11:
                // Accepts either a raw byte array or a ByteString3, both sized as length plus
                // length prefix.
                if (!(key instanceof ByteString3)) {
                    byte[] bArr = (byte[]) key;
                    int length2 = bArr.length;
                    computeSize = length2 + CodedSizes.computeUInt32Size(length2);
                    break;
                } else {
                    int length3 = ((ByteString3) key).size();
                    computeSize = length3 + CodedSizes.computeUInt32Size(length3);
                    break;
                }
            case 12:
                computeSize = CodedSizes.computeUInt32Size(((Integer) key).intValue());
                break;
            case 13:
                // As with ordinal 4, the int is widened to long, so a negative value is sized as
                // 64 bits.
                computeSize = CodedSizes.computeUInt64Size(((Integer) key).intValue());
                break;
            case 14:
                ((Integer) key).getClass();
                computeSize = 4;
                break;
            case 15:
                ((Long) key).getClass();
                computeSize = 8;
                break;
            case 16:
                int intValue = ((Integer) key).intValue();
                // Zigzag mapping keeps small magnitudes small. For example -1 gives (-1 >> 31) ^
                // (-1 << 1) = -1 ^ -2 = 1, and 1 gives 0 ^ 2 = 2, so each takes one byte.
                computeSize = CodedSizes.computeUInt32Size((intValue >> 31) ^ (intValue << 1));
                break;
            case 17:
                long longValue = ((Long) key).longValue();
                // Same zigzag mapping on 64 bits, using a shift of 63.
                computeSize = CodedSizes.computeUInt64Size((longValue >> 63) ^ (longValue << 1));
                break;
            default:
                // Reached only for an ordinal outside 0 to 17; the method then returns 0.
                ErrorHelper.fail("There is no way to get here, but the compiler thinks otherwise.");
                return 0;
        }
        // The key side includes its tag; the value side uses field number 2 and the same GROUP
        // doubling.
        int iComputeSize = computeSize + keySize;
        WireFieldType fieldType = (WireFieldType) metadata.valueType;
        int iComputeTagSize = CodedSizes.computeTagSize(2) * 1;
        if (fieldType == groupType) {
            iComputeTagSize *= 2;
        }
        int computeStringSize = 0;
        // This switch mirrors the key switch ordinal for ordinal, so a change to one must be made
        // in both.
        switch (fieldType.ordinal()) {
            case 0:
                ((Double) value).getClass();
                computeStringSize = 8;
                break;
            case 1:
                ((Float) value).getClass();
                computeStringSize = 4;
                break;
            case 2:
                computeStringSize = CodedSizes.computeUInt64Size(((Long) value).longValue());
                break;
            case 3:
                computeStringSize = CodedSizes.computeUInt64Size(((Long) value).longValue());
                break;
            case 4:
                computeStringSize = CodedSizes.computeUInt64Size(((Integer) value).intValue());
                break;
            case 5:
                ((Long) value).getClass();
                computeStringSize = 8;
                break;
            case 6:
                ((Integer) value).getClass();
                computeStringSize = 4;
                break;
            case 7:
                ((Boolean) value).getClass();
                computeStringSize = 1;
                break;
            case 8:
                // The branches are in the opposite order to the key side, but the result is the
                // same: ByteString3 by byte count plus prefix, otherwise a String.
                if (value instanceof ByteString3) {
                    int length4 = ((ByteString3) value).size();
                    computeStringSize = length4 + CodedSizes.computeUInt32Size(length4);
                    break;
                } else {
                    computeStringSize = CodedSizes.computeStringSize((String) value);
                    break;
                }
            case 9:
                computeStringSize = ((GeneratedProto) ((ProtoMessageBase) value)).computeSize(null);
                break;
            case 10:
                int size2 = ((GeneratedProto) ((ProtoMessageBase) value)).computeSize(null);
                computeStringSize = size2 + CodedSizes.computeUInt32Size(size2);
                break;
            case 11:
                if (!(value instanceof ByteString3)) {
                    byte[] bArr2 = (byte[]) value;
                    int length5 = bArr2.length;
                    computeStringSize = length5 + CodedSizes.computeUInt32Size(length5);
                    break;
                } else {
                    int length6 = ((ByteString3) value).size();
                    computeStringSize = length6 + CodedSizes.computeUInt32Size(length6);
                    break;
                }
            case 12:
                computeStringSize = CodedSizes.computeUInt32Size(((Integer) value).intValue());
                break;
            case 13:
                computeStringSize = CodedSizes.computeUInt64Size(((Integer) value).intValue());
                break;
            case 14:
                ((Integer) value).getClass();
                computeStringSize = 4;
                break;
            case 15:
                ((Long) value).getClass();
                computeStringSize = 8;
                break;
            case 16:
                int intValue2 = ((Integer) value).intValue();
                computeStringSize = CodedSizes.computeUInt32Size((intValue2 >> 31) ^ (intValue2 << 1));
                break;
            case 17:
                long longValue2 = ((Long) value).longValue();
                computeStringSize = CodedSizes.computeUInt64Size((longValue2 >> 63) ^ (longValue2 << 1));
                break;
            default:
                ErrorHelper.fail("There is no way to get here, but the compiler thinks otherwise.");
                return 0;
        }
        // The total is value payload plus value tag plus the key side computed above.
        return computeStringSize + iComputeTagSize + iComputeSize;
    }
}
