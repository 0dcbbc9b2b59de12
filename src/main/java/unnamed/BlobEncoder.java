/*
 * Writes a blob object as two named fields, clearBlob and then encryptedBlob, through a JSON value
 * writer, using one shared encoder instance and fixed field keys.
 */
package unnamed;

import java.io.IOException;

public final class BlobEncoder implements ObjectEncoder {
    public static final BlobEncoder INSTANCE = new BlobEncoder();
    public static final FieldDescriptor CLEAR_BLOB_KEY = FieldDescriptor.of("clearBlob");
    public static final FieldDescriptor ENCRYPTED_BLOB_KEY = FieldDescriptor.of("encryptedBlob");

    @Override // unnamed.ObjectEncoder
    public final void encode(Object obj, Object obj2) throws IOException {
        // The first argument must be a Blob and the second a JsonValueWriter; any other type fails
        // the casts with ClassCastException.
        EncodableBlob encodableBlob = (EncodableBlob) obj;
        JsonValueWriter jsonValueWriter = (JsonValueWriter) obj2;
        jsonValueWriter.writeObject(CLEAR_BLOB_KEY, ((Blob) encodableBlob).clearBlob);
        jsonValueWriter.writeObject(ENCRYPTED_BLOB_KEY, ((Blob) encodableBlob).encryptedBlob);
    }
}
