/*
 * Declares an abstract closeable byte source that tracks end-of-input, length and offset for
 * subclasses.
 */
package unnamed;

import java.io.Closeable;

public abstract class ByteReader implements Closeable {
	public boolean eof;
	public int length;
	public int offset;

	public abstract int read(byte []bts, int length, int offset);
}
