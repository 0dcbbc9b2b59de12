/*
 * Walks a ByteBlock from index 0 up to its size, one byte per nextByte call.
 */
package unnamed;

public final class ByteStringIterator extends ByteIterator {
    public final ByteBlock bytes;
    public int position;
    public final int size;

    public ByteStringIterator(ByteBlock bytes) {
        super(0);
        this.bytes = bytes;
        this.position = 0;
        // Size is read once here, so later size changes in the block are not seen.
        this.size = bytes.size();
    }

    @Override
    public final byte nextByte() {
        int i = this.position;
        if (i < this.size) {
            this.position = i + 1;
            return bytes.byteAt(i);
        }
        // When exhausted, position stays at size and throwNoSuchElement is called; 0 is returned
        // only if that call returns.
        CoroutineErrors.throwNoSuchElement();
        return (byte) 0;
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }
}
