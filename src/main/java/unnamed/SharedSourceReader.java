/*
 * Reader over a SharedSource with its own position, so several readers share one file. read copies
 * bytes from that position into the sink's segments and advances it; close drops this reader from
 * the source's count under its lock and closes the file only when the last reader leaves a closed
 * source.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public final class SharedSourceReader implements Source {
   public boolean closed;
   public final SharedSource source;
   public long position;

   public SharedSourceReader(SharedSource source, long position) {
      this.source = source;
      this.position = position;
   }

   @Override
   public final void close() {
      // The closed flag makes repeated close calls do nothing, so the reader count drops only
      // once.
      if (!this.closed) {
         this.closed = true;
         SharedSource source = this.source;
         ReentrantLock lock = source.lock;
         lock.lock();

         try {
            int remaining = source.readerCount - 1;
            source.readerCount = remaining;
            if (remaining != 0) {
               return;
            }

            if (!source.closed) {
               return;
            }
         } finally {
            lock.unlock();
         }

         source.closeFile();
      }
   }

   @Override
   public final long read(Buffer sink, long byteCount) {
      sink.getClass();
      if (!this.closed) {
         long start = this.position;
         if (byteCount >= 0L) {
            long end = byteCount + start;
            long offset = start;

            while (true) {
               if (offset >= end) {
                  long count = offset - start;
                  if (count != -1L) {
                     this.position += count;
                  }

                  return count;
               }

               Segment segment = sink.writableSegment(1);
               byte[] data = segment.data;
               int limit = segment.limit;
               // Reads no more than fits in the segment's 8192-byte array: with limit 8000 and
               // 1000 bytes wanted, toRead is 192 and the next pass asks for a fresh writable
               // segment.
               int toRead = (int)Math.min(end - offset, 8192 - limit);
               int read = this.source.readAt(limit, toRead, offset, data);
               if (read == -1) {
                  // An empty segment taken just for this read is removed and returned to the pool
                  // instead of staying in the sink.
                  if (segment.pos == segment.limit) {
                     sink.head = segment.pop();
                     SegmentPool.recycle(segment);
                  }

                  // End of data with nothing read gives -1; otherwise the bytes already copied are
                  // counted.
                  if (start == offset) {
                     return -1L;
                  }

                  long count = offset - start;
                  if (count != -1L) {
                     this.position += count;
                  }

                  return count;
               }

               segment.limit += read;
               long readBytes = (long)read;
               offset += readBytes;
               sink.size += readBytes;
            }
         } else {
            ArrayUtils.throwIllegalArgument(StringUtils.concat("byteCount < 0: ", byteCount));
            return 0L;
         }
      } else {
         Errors.fail("closed");
         return 0L;
      }
   }

   @Override
   public final Timeout timeout() {
      return Timeout.NONE;
   }
}
