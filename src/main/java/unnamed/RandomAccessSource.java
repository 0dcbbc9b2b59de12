/*
 * Reads bytes from a file through either a RandomAccessFile or a FileChannel, chosen by the mode
 * value. Every method casts the stored handle according to mode and works under the instance lock.
 * Because of that lock, read's seek and its reads cannot interleave with another call on the same
 * instance. Checked I/O exceptions are rethrown as they are through sneakyThrow instead of being
 * wrapped.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public final class RandomAccessSource extends DataSource {
   // 0 wraps a RandomAccessFile, any other value a FileChannel
   public final int mode;
   public final Closeable source;

   public RandomAccessSource(Closeable source, int mode) {
      this.mode = mode;
      this.source = source;
   }

   @Override
   public final long size() throws IOException {
      int mode = this.mode;
      long size;
      synchronized(this) {
         switch(mode) {
         case 0:
            return ((RandomAccessFile)this.source).length();
         default:
            size = ((FileChannel)this.source).size();
            break;
         }
      }
      return size;
   }

   @Override
   public final void close() {
      try {
         int mode = this.mode;
         synchronized(this) {
            switch(mode) {
            case 0:
               ((RandomAccessFile)this.source).close();
               return;
            default:
               ((FileChannel)this.source).close();
               break;
            }
         }
      } catch (Throwable thrown) {
         // sneakyThrow throws the original exception itself, so this throw statement is never
         // reached with a returned value.
         throw sneakyThrow(thrown);
      }
   }

   // Returns the number of bytes read, or -1 if the end was reached before any byte was read.
   @Override
   public final int read(int offset, int byteCount, long fileOffset, byte[] array) {
      try {
         int mode = this.mode;
         int total = 0;
         synchronized(this) {
            switch(mode) {
            case 0:
               ((RandomAccessFile)this.source).seek(fileOffset);
               // A single read may return fewer bytes than asked, so it repeats until byteCount is
               // met or the file ends. Asking for 10 bytes with 4 left returns 4, and a later call
               // at that offset returns -1.
               while (total < byteCount) {
                  int read = ((RandomAccessFile)this.source).read(array, offset + total, byteCount - total);
                  if (read == -1) {
                     if (total == 0) {
                        return -1;
                     }
                     break;
                  }
                  total += read;
               }
               return total;
            default:
               ((FileChannel)this.source).position(fileOffset);
               // The wrapped buffer spans array[offset, offset + byteCount), so its remaining
               // space limits each channel read to the bytes still wanted.
               ByteBuffer buffer = ByteBuffer.wrap(array, offset, byteCount);
               while (total < byteCount) {
                  int read = ((FileChannel)this.source).read(buffer);
                  if (read == -1) {
                     if (total == 0) {
                        return -1;
                     }
                     break;
                  }
                  total += read;
               }
               return total;
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked I/O exceptions without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased, so the original exception object propagates with its own type,
      // whether checked or not.
      throw (T) thrown;
   }
}
