/*
 * write consumes byteCount bytes from the source by skipping them, so the source loses that data
 * just as if it had been written. close and flush do nothing, and timeout reports IoTimeout.NONE.
 */
package unnamed;

// Sink that discards everything written to it
public final class NullSink implements DataSink {
   @Override
   public void close() {
   }

   @Override
   public void flush() {
   }

   @Override
   public IoTimeout timeout() {
      return IoTimeout.NONE;
   }

   @Override
   public void write(DataBuffer source, long byteCount) {
      source.getClass();
      source.skip(byteCount);
   }
}
