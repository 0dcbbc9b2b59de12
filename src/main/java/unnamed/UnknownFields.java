/*
 * Helpers for keeping protobuf wire-format fields that a parser does not recognize. One lazily
 * swaps a message's shared empty unknown-field set for its own mutable set. The other reads a
 * single field from a reader into such a set, chosen by wire type, and recurses for groups.
 */
package unnamed;

import java.io.IOException;

public final class UnknownFields {
    public static UnknownFieldSet getOrCreateUnknownFields(Object obj) {
        LoaderCallbacks loaderCallbacks = (LoaderCallbacks) obj;
        UnknownFieldSet unknownFieldSet = loaderCallbacks.unknownFields;
        // Any set other than the shared EMPTY instance is returned as it is; EMPTY is replaced by
        // a new set with capacity 8, stored on the message, so later writes leave the shared set
        // untouched.
        if (unknownFieldSet != UnknownFieldSet.EMPTY) {
            return loaderCallbacks.unknownFields;
        }
        UnknownFieldSet unknownFieldSet2 = new UnknownFieldSet(0, new int[8], new Object[8], true);
        loaderCallbacks.unknownFields = unknownFieldSet2;
        return unknownFieldSet2;
    }

    public static boolean mergeFieldFrom(int i, Reader reader, Object obj) throws IOException {
        int i2 = reader.tag;
        CodedInputBase codedInputBase = (CodedInputBase) reader.input;
        // The tag packs the field number above three wire-type bits; tag 26, for example, is field
        // 3 with wire type 2. Each stored key rebuilds a tag from the field number and a wire
        // type.
        int i3 = i2 >>> 3;
        int i4 = i2 & 7;
        if (i4 == 0) {
            reader.checkWireType(0);
            long readVarint64 = codedInputBase.readVarint64();
            ((UnknownFieldSet) obj).storeField(i3 << 3, Long.valueOf(readVarint64));
            return true;
        } else if (i4 == 1) {
            reader.checkWireType(1);
            long readFixed64 = codedInputBase.readFixed64();
            ((UnknownFieldSet) obj).storeField((i3 << 3) | 1, Long.valueOf(readFixed64));
            return true;
        } else if (i4 == 2) {
            ((UnknownFieldSet) obj).storeField((i3 << 3) | 2, reader.readBytes());
            return true;
        } else if (i4 == 3) {
            UnknownFieldSet unknownFieldSet = new UnknownFieldSet(0, new int[8], new Object[8], true);
            // A group for field 3 must end with tag 28, which is field 3 with wire type 4. Nested
            // fields are read into the child set until the recursive call meets an end-group tag.
            int i5 = (i3 << 3) | 4;
            int i6 = i + 1;
            // The depth i counts group nesting; reaching 100 levels throws instead of recursing
            // further.
            if (i6 < 100) {
                while (reader.readTag() != Integer.MAX_VALUE && mergeFieldFrom(i6, reader, unknownFieldSet)) {
                }
                if (i5 == reader.tag) {
                    if (unknownFieldSet.mutable) {
                        // The finished child set is made immutable before it is stored in the
                        // parent.
                        unknownFieldSet.mutable = false;
                    }
                    ((UnknownFieldSet) obj).storeField((i3 << 3) | 3, unknownFieldSet);
                    return true;
                }
                throw new InvalidProtocolBufferException("Protocol message end-group tag did not match expected tag.");
            }
            throw new InvalidProtocolBufferException("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
        } else if (i4 == 4) {
            // An end-group tag stores nothing and returns false, which stops the enclosing group
            // loop; the caller then checks that tag.
            return false;
        } else {
            if (i4 == 5) {
                reader.checkWireType(5);
                int readFixed32 = codedInputBase.readFixed32();
                ((UnknownFieldSet) obj).storeField((i3 << 3) | 5, Integer.valueOf(readFixed32));
                return true;
            }
            // Wire types 6 and 7 are undefined, so they end parsing with an exception.
            throw InvalidProtocolBufferException.invalidWireType();
        }
    }
}
