/*
 * Contract for handling messages of one schema: an initialization check, serialized size with and
 * without tag, merging, making immutable, equality, writing, parsing bytes from pos up to limit,
 * and producing a ProtoMessage.
 */
package unnamed;

import java.io.IOException;

public interface MessageSchema3 {
    boolean isInitialized(Object t);
    int getSerializedSize(ProtoMessage message);
    void mergeInto(Object t, Object t2);
    void makeImmutable(Object t);
    boolean isEqual(ProtoMessage message, ProtoMessage message2);
    void writeTo(Object t, FieldReader reader, WriteOptions options) throws IOException;
    void writeFields(Object t, ActivityDependencies attachInfo) throws IOException;
    int getSerializedSizeNoTag(ProtoMessage message);
    void parseFrom(Object t, byte[] bytes, int pos, int limit, MessageBuilder dataCallback) throws InvalidMessageException;
    ProtoMessage newSchemaInfo();
}
