/*
 * Source that never yields data: read always returns -1 and close does nothing.
 */
package unnamed;

public final class EmptySource implements ud3 {
    public void close() {
    }

    public nn3 timeout() {
        return nn3.NONE;
    }

    public long read(nv buffer, long byteCount) {
        return -1L;
    }
}
