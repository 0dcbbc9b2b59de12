/*
 * Wraps an input stream so that reads fail while the pending list holds any element. Each read
 * goes to the wrapped stream first and, unless it hit end of stream, throws the failure that
 * FailureUtils builds from the pending iterator. close() scans pending and closes the wrapped
 * stream only when it finds no non-null element.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

public final class GuardedInputStream extends DelegatingInputStream {

    public static final int INITIAL_COUNT = 0;
    /**
     * Any element here makes reads that return data fail; close() inspects it too.
     */
    public final ArrayList pending;

    public GuardedInputStream(InputStream inputStream, ArrayList pending) {
        super(inputStream);
        this.pending = pending;
    }

    @Override
    public final void close() {
        try {
            ArrayList pending = this.pending;
            int size = pending.size();
            int index = 0;
            // A non-null element calls CoroutineErrors.fail() and returns, skipping super.close();
            // the wrapped stream is closed only when no element is non-null.
            while (index < size) {
                Object next = pending.get(index);
                index++;
                if (next != null) {
                    CoroutineErrors.fail();
                    return;
                }
                try {
                    throw null;
                } catch (Throwable ignored) {
                }
            }
            super.close();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final int read() throws IOException {
        int raw = this.in.read();
        // End of stream (-1) is returned without checking pending; any other result fails while
        // pending has an element.
        if (raw != -1) {
            Iterator<Object> iterator = this.pending.iterator();
            if (iterator.hasNext()) {
                throw FailureUtils.createFailure(iterator);
            }
        }
        return raw;
    }

    @Override
    public final int read(byte[] buffer) throws IOException {
        int bytesRead = this.in.read(buffer);
        // Same rule as the single-byte read: only a result other than -1 is checked against
        // pending.
        if (bytesRead != -1) {
            Iterator<Object> iterator = this.pending.iterator();
            if (iterator.hasNext()) {
                throw FailureUtils.createFailure(iterator);
            }
        }
        return bytesRead;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int bytesRead = this.in.read(buffer, offset, length);
        // Same pending check, applied after the ranged read.
        if (bytesRead != -1) {
            Iterator<Object> iterator = this.pending.iterator();
            if (iterator.hasNext()) {
                throw FailureUtils.createFailure(iterator);
            }
        }
        return bytesRead;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
