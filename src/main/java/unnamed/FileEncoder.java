/*
 * Encodes one file record into a JSON value writer as two named fields, the filename string
 * followed by the raw contents byte array, through the shared INSTANCE.
 */
package unnamed;

import java.io.IOException;

public final class FileEncoder implements ObjectEncoder {
    public static final FileEncoder INSTANCE = new FileEncoder();
    public static final FieldDescriptor filenameKey = FieldDescriptor.of("filename");
    public static final FieldDescriptor contentsKey = FieldDescriptor.of("contents");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // The first argument must be a FileRecordImpl at runtime and the second a JsonValueWriter,
        // or the casts below throw ClassCastException.
        FileRecord fileRecord = (FileRecord) obj;
        JsonValueWriter jsonValueWriter = (JsonValueWriter) obj2;
        String filename = ((FileRecordImpl) fileRecord).filename;
        jsonValueWriter.writeObject(filenameKey, filename);
        byte[] contents = ((FileRecordImpl) fileRecord).contents;
        jsonValueWriter.writeObject(contentsKey, contents);
    }
}
