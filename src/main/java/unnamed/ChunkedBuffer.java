/*
 * Holds a byte sequence as a queue of ByteString chunks plus a running byte count, and consumes it
 * from the front. Every read method hands a fixed pool object to readInternal, which feeds the
 * front chunk to that reader, lowers length and drops chunks once they are empty. substring
 * detaches bytes the same way but returns them as chunks. flush() sets a mark after which dropped
 * chunks are parked in spare instead of being closed, and reset() puts them back in front and
 * restores length. append() adds chunks at the back and absorbs another ChunkedBuffer whole.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.InvalidMarkException;
import java.util.ArrayDeque;
import java.util.Iterator;

public final class ChunkedBuffer extends ByteString {

    /**
     * Each pool object is passed as the ChunkReader to readInternal and decides how each chunk's
     * bytes move to the target; each read method always uses the same pool.
     */
    public static final AppServices bytePool = new AppServices(15);
    public static final MultiKindAdapter intPool = new MultiKindAdapter(16);
    public static final DataCodec bytesPool = new DataCodec(16);
    public static final MiscAdapter bufferPool = new MiscAdapter(16);
    public static final AppServices chunkPool = new AppServices(16);
    /**
     * Chunks removed from the front while a mark is set; reset() puts them back and close() closes
     * them. Stays null until the first flush().
     */
    public ArrayDeque spare;
    /**
     * Total bytes not yet consumed across all chunks; reads and substring() lower it, and reset()
     * raises it again.
     */
    public int length;
    /**
     * Set by flush() and never cleared here; while it is set, dropped chunks are parked in spare
     * instead of being closed.
     */
    public boolean marked;
    public final ArrayDeque chunks;

    public ChunkedBuffer() {
        new ArrayDeque(2);
        this.chunks = new ArrayDeque();
    }

    public ChunkedBuffer(int capacity) {
        new ArrayDeque(2);
        this.chunks = new ArrayDeque(capacity);
    }

    /**
     * True for an empty buffer; otherwise true only when every chunk reports true.
     */
    @Override
    public final boolean isRope() {
        ArrayDeque arrayDeque = this.chunks;
        if (!arrayDeque.isEmpty()) {
            Iterator it = arrayDeque.iterator();
            while (it.hasNext()) {
                if (!((ByteString) it.next()).isRope()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Detaches the first count bytes and returns them, lowering length by count before the loop.
     * Example: count 10 with chunks of 4 and 8 bytes takes the whole 4-byte chunk, then
     * substring(6) of the 8-byte one, and because there are two parts it returns a new
     * ChunkedBuffer holding both.
     */
    @Override
    public final ByteString substring(int count) {
        if (!(count > 0)) {
            return EmptyBytes.EMPTY;
        }
        checkIndex(count);
        this.length -= count;
        ByteString result = null;
        ChunkedBuffer chunkedBuffer = null;
        do {
            ArrayDeque arrayDeque = this.chunks;
            ByteString byteString = (ByteString) arrayDeque.peek();
            int size = byteString.size();
            ByteString part;
            if (size > count) {
                part = byteString.substring(count);
                count = 0;
            } else {
                // Under a mark the chunk must stay restorable, so its bytes are taken with
                // substring and dropFirst moves the chunk into spare instead of polling it away.
                if (this.marked) {
                    part = byteString.substring(size);
                    dropFirst();
                } else {
                    part = (ByteString) arrayDeque.poll();
                }
                count -= size;
            }
            // A single part is returned as it is; a second part causes both to be wrapped in a new
            // ChunkedBuffer.
            if (result == null) {
                result = part;
            } else {
                if (chunkedBuffer == null) {
                    // Capacity hint is 2 when no bytes remain to take, otherwise the remaining
                    // chunk count plus 2, capped at 16.
                    int sizeHint = count != 0 ? Math.min(arrayDeque.size() + 2, 16) : 2;
                    chunkedBuffer = new ChunkedBuffer(sizeHint);
                    chunkedBuffer.append(result);
                    result = chunkedBuffer;
                }
                chunkedBuffer.append(part);
            }
        } while (count > 0);
        return result;
    }

    @Override
    public final void writeTo(OutputStream outputStream, int count) throws IOException {
        // Unlike the other read paths, an IOException from the transfer reaches the caller here.
        readInternal(ChunkedBuffer.chunkPool, count, outputStream, 0);
    }

    @Override
    public final void copyToBuffer(ByteBuffer byteBuffer) {
        // Consumes exactly as many bytes as the buffer has room for; if fewer are buffered,
        // readInternal reports the shortfall.
        int remaining = byteBuffer.remaining();
        readSafely(ChunkedBuffer.bufferPool, remaining, byteBuffer, 0);
    }

    @Override
    public final void write(byte[] bytes, int offset, int count) {
        readSafely(ChunkedBuffer.bytesPool, count, bytes, offset);
    }

    @Override
    public final int getCapacity() {
        // Consumes one byte with no target and returns the position the reader's transfer
        // produces, or 0 on failure.
        return readSafely(ChunkedBuffer.bytePool, 1, null, 0);
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final void setHash(int count) {
        // Consumes count bytes with no target.
        readSafely(ChunkedBuffer.intPool, count, null, 0);
    }

    public final void append(ByteString byteString) {
        // Computed before adding: when a mark is set and the queue was empty, the chunk that
        // becomes the front is flushed so it carries the mark too.
        boolean markFirst = this.marked && this.chunks.isEmpty();
        if (!(byteString instanceof ChunkedBuffer)) {
            this.chunks.add(byteString);
            this.length = byteString.size() + this.length;
        } else {
            // Another ChunkedBuffer is flattened: its chunks move over in order, its length is
            // transferred and zeroed, and it is closed, which by then only closes its spare
            // chunks.
            ChunkedBuffer chunkedBuffer = (ChunkedBuffer) byteString;
            ArrayDeque arrayDeque = chunkedBuffer.chunks;
            while (!arrayDeque.isEmpty()) {
                this.chunks.add(arrayDeque.remove());
            }
            this.length += chunkedBuffer.length;
            chunkedBuffer.length = 0;
            chunkedBuffer.close();
        }
        if (markFirst) {
            ((ByteString) this.chunks.peek()).flush();
        }
    }

    /**
     * Removes the front chunk, which must exist. Under a mark the chunk is kept in spare and the
     * new front, if any, is flushed so it carries the mark; otherwise the chunk is closed.
     * Failures from remove or close are rethrown unchecked.
     */
    public final void dropFirst() {
        try {
            if (this.marked) {
                this.spare.add((ByteString) this.chunks.remove());
                ByteString byteString = (ByteString) this.chunks.peek();
                if (byteString != null) {
                    byteString.flush();
                    return;
                }
                return;
            }
            ((ByteString) this.chunks.remove()).close();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Closes every chunk still queued, then every parked spare chunk; length is not changed here.
     */
    @Override
    public final void close() {
        try {
            while (!this.chunks.isEmpty()) {
                ((ByteString) this.chunks.remove()).close();
            }
            if (this.spare != null) {
                while (!this.spare.isEmpty()) {
                    ((ByteString) this.spare.remove()).close();
                }
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Moves count bytes, front chunk first, through chunkReader into target starting at position,
     * and returns the position the last transfer reported. Example: count 5 over chunks of 3 and 4
     * bytes transfers 3, drops the emptied first chunk, then transfers 2, leaving one chunk of 2
     * bytes and length lowered by 5.
     */
    public final int readInternal(ChunkReader chunkReader, int count, Object target, int position) throws IOException {
        checkIndex(count);
        ArrayDeque arrayDeque = this.chunks;
        // A front chunk that is already empty is dropped before the loop starts.
        if (!arrayDeque.isEmpty() && ((ByteString) arrayDeque.peek()).size() == 0) {
            dropFirst();
        }
        while (count > 0 && !arrayDeque.isEmpty()) {
            ByteString byteString = (ByteString) arrayDeque.peek();
            int min = Math.min(count, byteString.size());
            position = chunkReader.transfer(byteString, min, target, position);
            count -= min;
            this.length -= min;
            // The chunk's size after the transfer decides whether it is used up and must be
            // dropped.
            if (((ByteString) arrayDeque.peek()).size() == 0) {
                dropFirst();
            }
        }
        // Chunks ran out before count bytes were moved, so the shortfall is reported and 0 is
        // returned instead of a position.
        if (count > 0) {
            CoroutineErrors.report("Failed executing read operation");
            return 0;
        }
        return position;
    }

    /**
     * Same as readInternal, but an IOException is reported and turned into a 0 result.
     */
    public final int readSafely(SafeChunkReader safeChunkReader, int count, Object target, int position) {
        try {
            return readInternal(safeChunkReader, count, target, position);
        } catch (IOException e) {
            CoroutineErrors.report(e);
            return 0;
        }
    }

    /**
     * Sets a mark. The first call creates spare sized to the chunk count, capped at 16. Chunks
     * parked under an earlier mark are closed, so only the newest mark can be returned to. The
     * front chunk is flushed so it is marked as well.
     */
    @Override
    public final void flush() {
        try {
            ArrayDeque arrayDeque = this.spare;
            ArrayDeque arrayDeque2 = this.chunks;
            if (arrayDeque == null) {
                int size = arrayDeque2.size();
                if (size > 16) {
                    size = 16;
                }
                this.spare = new ArrayDeque(size);
            }
            while (!this.spare.isEmpty()) {
                ((ByteString) this.spare.remove()).close();
            }
            this.marked = true;
            ByteString byteString = (ByteString) arrayDeque2.peek();
            if (byteString != null) {
                byteString.flush();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Returns to the mark. The front chunk is reset and length is adjusted by its size change: 2
     * bytes before and 6 after adds 4. Parked chunks are then taken newest first and pushed to the
     * front, which restores their original order. The mark stays set.
     */
    @Override
    public final void reset() {
        if (!this.marked) {
            throw new InvalidMarkException();
        }
        ArrayDeque arrayDeque = this.chunks;
        ByteString byteString = (ByteString) arrayDeque.peek();
        if (byteString != null) {
            int size = byteString.size();
            byteString.reset();
            this.length = (byteString.size() - size) + this.length;
        }
        while (true) {
            // spare is non-null here because marked is only set after flush() has created it.
            ByteString byteString2 = (ByteString) this.spare.pollLast();
            if (byteString2 == null) {
                return;
            }
            byteString2.reset();
            arrayDeque.addFirst(byteString2);
            this.length = byteString2.size() + this.length;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
