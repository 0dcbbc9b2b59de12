/*
 * An abstract closeable byte sequence. Subclasses supply sizing, copying, substring and writing,
 * while the base class gives a no-op close and flush, an unsupported reset, a size bound check and
 * a rope test.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public abstract class ByteString implements Closeable {
  public abstract int getCapacity();

  public abstract int size();

  public abstract void copyToBuffer(ByteBuffer byteBuffer);

  public abstract void copyBytes(byte[] bArr, int i, int i2);

  public abstract ByteString substring(int i);

  public abstract void writeTo(OutputStream outputStream, int i) throws IOException;

  public abstract void setHash(int i);

  @Override
  public void close() {
  }

  /**
   * The check fails only when the index is strictly past the end, so an index equal to size passes
   * (size 4 accepts 4 but rejects 5).
   */
  public final void checkIndex(int i) {
    if (size() < i) {
      throw new IndexOutOfBoundsException();
    }
  }

  public void flush() {
  }

  public void reset() {
    throw new UnsupportedOperationException();
  }

  /**
   * True only for CompositeBuffer instances.
   */
  public boolean isRope() {
    return this instanceof CompositeBuffer;
  }
}
