/*
 * Forwarding sink that feeds each written byte into a SHA-256 digest before passing the same bytes
 * on to the wrapped sink, so the digest covers everything written so far.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashingSink extends ForwardingSink {
    public final MessageDigest digest;

    public HashingSink(Sink sink) throws NoSuchAlgorithmException {
        super(sink);
        MessageDigest instance = MessageDigest.getInstance("SHA-256");
        instance.getClass();
        this.digest = instance;
    }

    @Override
    public final void write(Buffer buffer, long byteCount) {
        try {
            buffer.getClass();
            // Throws if byteCount exceeds the buffered size. Segments are read in place from head
            // without being consumed: writing 10 bytes over segments holding 6 and 8 readable
            // bytes hashes 6 then 4, and super.write then moves the same 10 bytes.
            SharedUtils.checkOffsetAndCount(buffer.size, 0L, byteCount);
            Segment segment = buffer.head;
            segment.getClass();
            long hashed = 0;
            while (hashed < byteCount) {
                int toHash = (int) Math.min(byteCount - hashed, segment.limit - segment.pos);
                MessageDigest messageDigest = this.digest;
                byte[] data = segment.data;
                int pos = segment.pos;
                messageDigest.update(data, pos, toHash);
                hashed += toHash;
                segment = segment.next;
                segment.getClass();
            }
            super.write(buffer, byteCount);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the sink without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
