/*
 * Sink contract: takes byteCount bytes from a SegmentBuffer, flushes, closes, and exposes its
 * IoTimeout.
 */
package unnamed;

import java.io.Closeable;
import java.io.Flushable;

public interface ByteSink extends Closeable, Flushable {
    void write(SegmentBuffer source, long byteCount);

    @Override
    void flush();

    IoTimeout timeout();

    @Override
    void close();
}
