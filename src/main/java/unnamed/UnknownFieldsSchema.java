/*
 * A MessageCodec that works on a message's unknown-field store through the given handler. Merging
 * goes to SchemaHelpers, while hashing, equality and serialized size are computed from that store,
 * and new instances come from the default instance's newMutableInstance.
 */
package unnamed;

public final class UnknownFieldsSchema implements MessageCodec {
    public final UnknownFieldHandler schema;
    public final LiteMessage defaultInstance;

    public UnknownFieldsSchema(UnknownFieldHandler schema, LiteMessage defaultInstance) {
        this.schema = schema;
        this.defaultInstance = defaultInstance;
    }

    @Override
    public final void mergeFrom(Object object, Object object2) {
        SchemaHelpers.mergeUnknownFields(this.schema, object, object2);
    }

    @Override
    public final void makeImmutable(Object object) {
        this.schema.getClass();
        UnknownFieldStore unknownFields = ((LiteMessage) object).unknownFields;
        if (unknownFields.mutable) {
            unknownFields.mutable = false;
        }
        StringUtils.requireType(object);
        throw null;
    }

    @Override
    public final LiteMessage newInstance() {
        LiteMessage instance = this.defaultInstance;
        return instance != null
                ? instance.newMutableInstance()
                : ((MessageBuilder) this.defaultInstance.dispatch(5)).build();
    }

    @Override
    public final int hashUnknownFields(LiteMessage object) {
        this.schema.getClass();
        // Hash and equality look only at the unknown-field stores, so messages with equal stores
        // hash and compare equal here.
        return object.unknownFields.hashCode();
    }

    @Override
    public final boolean unknownFieldsEqual(LiteMessage message, LiteMessage other) {
        UnknownFieldHandler handler = this.schema;
        handler.getClass();
        UnknownFieldStore unknownFields = message.unknownFields;
        handler.getClass();
        return unknownFields.equals(other.unknownFields);
    }

    @Override
    public final void writeTo(Object obj, FieldWriter writer) {
        StringUtils.requireType(obj);
        throw null;
    }

    @Override
    public final void mergeFromStream(Object object, FieldReader reader, ExtensionLookup registry) {
        this.schema.unknownFieldsBuilder(object);
        object.getClass();
        throw new ClassCastException();
    }

    @Override
    public final boolean isInitialized(Object messageInfo) {
        StringUtils.requireType(messageInfo);
        throw null;
    }

    @Override
    public final int getSerializedSize(LiteMessage object) {
        this.schema.getClass();
        UnknownFieldStore fields = object.unknownFields;
        // A cachedSize of -1 means not yet computed; the total below is stored so later calls
        // return it at once.
        int cached = fields.cachedSize;
        if (cached != -1) {
            return cached;
        }
        int total = 0;
        for (int index = 0; index < fields.count; index++) {
            // Shifting right by three drops the low three bits of each stored tag, leaving the
            // number written as the type id field.
            int typeId = fields.tags[index] >>> 3;
            ByteBlock message = (ByteBlock) fields.values[index];
            // Each item: group start/end tags, the type id field and the message field.
            int itemSize = ((CodedOutput.tagSize(1) << 1) + CodedOutput.tagSize(2)) + CodedOutput.varintSize(typeId);
            int messageTagSize = CodedOutput.tagSize(3);
            int size = message.size();
            // For example, if every tag and the type-id varint take one byte each, a 10-byte
            // message gives an itemSize of 2 + 1 + 1 = 4, plus a 1-byte message tag, a 1-byte
            // length varint and the 10 bytes, for 16 in all.
            total += CodedOutput.varintSize(size) + size + messageTagSize + itemSize;
        }
        fields.cachedSize = total;
        return total;
    }
}
