/*
 * Reads a RandomAccessHandle from this source's own position into a segment buffer. Other streams
 * share the handle through its open-stream count. close gives back this stream's share under the
 * handle's lock. It closes the handle only when this was the last open stream and the handle
 * itself is already closed.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public final class PositionalSource implements DataSource {
    public final RandomAccessHandle owner;
    public boolean closed;
    public long position;

    public PositionalSource(RandomAccessHandle handle, long start) {
        this.owner = handle;
        this.position = start;
    }

    @Override
    public final void close() {
        if (!this.closed) {
            this.closed = true;
            RandomAccessHandle handle = this.owner;
            ReentrantLock lock = handle.lock;
            lock.lock();
            try {
                // The count is decremented before either check, so it drops by one even when the
                // method returns early.
                if (--handle.openStreamCount != 0) {
                    return;
                }
                if (!handle.closed) {
                    return;
                }
            } finally {
                lock.unlock();
            }
            // protectedClose runs only after the lock is released.
            handle.protectedClose();
        }
    }

    @Override
    public final long read(SegmentBuffer sink, long byteCount) {
        long bytesRead;
        if (this.closed) {
            Failures.illegalState("closed");
            return 0L;
        } else if (byteCount < 0) {
            TransitionEvent.illegalArgument(TextUtil.concat("byteCount < 0: ", byteCount));
            return 0L;
        } else {
            long start = this.position;
            long end = byteCount + start;
            long offset = start;
            while (true) {
                if (offset < end) {
                    BufferSegment segment = sink.writableSegment(1);
                    byte[] data = segment.data;
                    int limit = segment.limit;
                    // Each pass fills at most the free space of the tail segment, 8192 minus its
                    // limit. For example, position 100 and byteCount 10000 on an empty segment
                    // read 8192 bytes at offset 100, then up to 1808 bytes at 8292.
                    int toRead = (int) Math.min(end - offset, 8192 - limit);
                    int readCount = this.owner.protectedRead(limit, toRead, offset, data);
                    if (readCount != -1) {
                        segment.limit += readCount;
                        long count = readCount;
                        offset += count;
                        sink.size += count;
                        continue;
                    }
                    // At end of file an empty tail segment is unlinked and recycled, so the buffer
                    // keeps no blank segment.
                    if (segment.pos == segment.limit) {
                        sink.head = segment.pop();
                        SegmentPool.recycle(segment);
                    }
                    // -1 is returned only when end of file comes before any byte is read; a short
                    // read returns the count it got.
                    if (start == offset) {
                        bytesRead = -1;
                        break;
                    }
                }
                bytesRead = offset - start;
                break;
            }
            if (bytesRead != -1) {
                // position advances only by the bytes actually read, so the next read continues
                // from there.
                this.position += bytesRead;
            }
            return bytesRead;
        }
    }

    @Override
    public final TimeoutPolicy timeout() {
        return TimeoutPolicy.NONE;
    }
}
