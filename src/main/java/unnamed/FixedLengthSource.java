/*
 * Source wrapper that passes reads through to its delegate but holds the total to byteCount,
 * counting bytesRead. Too many bytes raise IOException after the excess is trimmed from the sink;
 * too few raise EOFException when the delegate ends.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

public final class FixedLengthSource extends p91 {
    public final long byteCount;
    public final boolean checkExhausted;
    public long bytesRead;

    public FixedLengthSource(ud3 delegate, long j, boolean z) {
        super(delegate);
        this.byteCount = j;
        this.checkExhausted = z;
        if (j < 0) {
            TransitionEvent.f(pb1.k("byteCount < 0: ", j));
            throw null;
        }
    }

    @Override
    public final long read(nv sink, long j) {
        try {
            long j2 = this.bytesRead;
            long j3 = this.byteCount;
            long remaining = j3 - j2;
            if (remaining < 0) {
                throw new IOException("expected " + j3 + " bytes but got " + this.bytesRead);
            }
            long toRead;
            // With checkExhausted, one byte beyond what remains is requested so a longer stream is
            // caught: byteCount 10 and bytesRead 10 give a request of 1, and a returned byte
            // pushes bytesRead to 11.
            if (this.checkExhausted) {
                toRead = remaining + 1;
                if (j <= toRead) {
                    toRead = j;
                }
            } else {
                // Without checkExhausted, reaching the limit ends the stream at once without
                // calling the delegate.
                if (remaining == 0) {
                    return -1L;
                }
                toRead = remaining;
                if (j <= toRead) {
                    toRead = j;
                }
            }
            long j5 = super.read(sink, toRead);
            if (j5 != -1) {
                long j6 = this.bytesRead + j5;
                this.bytesRead = j6;
                long j7 = j6 - j3;
                if (j7 > 0) {
                    // keep is sink.b_2 less the excess; the sink's contents pass through overflow
                    // so only keep bytes are written back before the error.
                    long keep = sink.b_2 - j7;
                    nv overflow = new nv();
                    overflow.y(sink);
                    sink.write(overflow, keep);
                    overflow.g();
                    throw new IOException("expected " + j3 + " bytes but got " + this.bytesRead);
                }
                return j5;
            }
            // The delegate has ended, which is accepted only if the limit was reached exactly.
            if (remaining != 0) {
                throw new EOFException("expected " + j3 + " bytes but got " + this.bytesRead);
            }
            return -1L;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
