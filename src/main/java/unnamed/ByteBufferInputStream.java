/*
 * Presents a sequence of ByteBuffers as one InputStream, reading each buffer from its position to
 * its limit through a private cursor. nextBuffer() pulls the next buffer from the iterator and
 * chooses a read path for it: heap buffers through their backing array and array offset, all
 * others through a raw memory address obtained via UnsafeHolder. Both read methods return -1 once
 * currentIndex reaches totalBuffers, so totalBuffers has to agree with the number of buffers the
 * iterator yields, and currentBuffer must already be loaded before the first read.
 */
package unnamed;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Iterator;

public final class ByteBufferInputStream extends InputStream {
  public Iterator buffers;
  public ByteBuffer currentBuffer;
  public int currentIndex;
  public int totalBuffers;
  public int bufferPosition;
  public boolean bufferAddressed;
  public byte[] byteArray;
  public int arrayOffset;
  public long address;

  /**
   * Increments currentIndex even when the iterator is empty, which is what lets the currentIndex
   * == totalBuffers test in read report end of stream.
   */
  public final boolean nextBuffer() {
    currentIndex++;
    Iterator iterator = buffers;
    if (!iterator.hasNext()) {
      return false;
    }
    ByteBuffer next = (ByteBuffer) iterator.next();
    currentBuffer = next;
    bufferPosition = next.position();
    if (currentBuffer.hasArray()) {
      bufferAddressed = true;
      byteArray = currentBuffer.array();
      arrayOffset = currentBuffer.arrayOffset();
    } else {
      bufferAddressed = false;
      ByteBuffer byteBuffer = currentBuffer;
      // Reads a long at UnsafeHolder.offset inside the buffer object and uses it as the base
      // address; byteArray is nulled so a previous buffer's array is not read by mistake.
      address = UnsafeHolder.accessor.unsafe.getLong(byteBuffer, UnsafeHolder.offset);
      byteArray = null;
    }
    return true;
  }

  /**
   * Landing exactly on the limit loads the next buffer, so a read never starts at the end of a
   * buffer; for example, position 6 plus 4 with limit 10 switches buffers.
   */
  public final void advance(int i) {
    int j = bufferPosition + i;
    bufferPosition = j;
    if (j == currentBuffer.limit()) {
      nextBuffer();
    }
  }

  @Override
  public final int read() {
    int currentRawByte;
    int i = currentIndex;
    int n = totalBuffers;
    if (i == n) {
      return -1;
    }
    if (bufferAddressed) {
      int pos = bufferPosition;
      currentRawByte = byteArray[pos + arrayOffset] & 0xFF;
    } else {
      long currentMemoryAddress = bufferPosition + address;
      MemoryAccessor bufferSchema = UnsafeHolder.accessor;
      currentRawByte = bufferSchema.getByte(currentMemoryAddress) & 0xFF;
    }
    advance(1);
    return currentRawByte;
  }

  @Override
  public final int read(byte[] bArr, int off, int len) {
    int i = currentIndex;
    int n = totalBuffers;
    if (i == n) {
      return -1;
    }
    int limit = currentBuffer.limit();
    int pos = bufferPosition;
    int bytesInByteBuffer = limit - pos;
    if (len > bytesInByteBuffer) {
      len = bytesInByteBuffer;
    }
    if (bufferAddressed) {
      System.arraycopy(byteArray, pos + arrayOffset, bArr, off, len);
      advance(len);
    } else {
      // Moves the buffer's own position to the cursor only for the bulk get, then puts it back, so
      // the buffer's visible position is left unchanged.
      int heapIndex = currentBuffer.position();
      currentBuffer.position(bufferPosition);
      currentBuffer.get(bArr, off, len);
      currentBuffer.position(heapIndex);
      advance(len);
    }
    return len;
  }
}
