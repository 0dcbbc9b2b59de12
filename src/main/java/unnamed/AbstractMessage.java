/*
 * Base for serializable messages: toByteArray asks for the serialized size, allocates an array of
 * exactly that size, fills it through writeTo and returns it.
 */
package unnamed;

import java.io.IOException;

public abstract class AbstractMessage {
    protected int memoizedHashCode;

    public abstract int getSerializedSize(Schema schema);

    public abstract void writeTo(CodedOutput output) throws IOException;

    public final byte[] toByteArray() {
        try {
            int size = ((GeneratedMessage) this).getSerializedSize(null);
            byte[] data = new byte[size];
            CodedOutput output = new ArrayCodedOutput(data, 0, size);
            writeTo(output);
            // Runs after writeTo so the output can check how much of the size-byte buffer was used
            // before data is handed back.
            output.checkNoSpaceLeft();
            return data;
        } catch (IOException e) {
            // Writing into an in-memory array is not expected to fail, so any IOException goes to
            // Errors.rethrowUnchecked; null is returned only if that call comes back.
            Errors.rethrowUnchecked("Serializing " + getClass().getName() + " to a byte array threw an IOException (should never happen).", (Throwable)e);
            return null;
        }
    }
}
