/*
 * Static charset and empty-array constants plus two helpers; class initialization fails with
 * IllegalArgumentException if pushLimit(0) on an empty reader throws pq1.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public abstract class ByteStrings {
    /**
     * Passes {@code name} to {@link CoroutineErrors#reportNull} when {@code field} is null.
     */
    public static void checkNotNull(Object field, String name) {
        if (field == null) CoroutineErrors.reportNull(name);
    }

    public static final Charset UTF_8;

    public static int hashLong(long n) {
        // Folds the high 32 bits into the low ones; for example, n = 2^32 + 1 gives 1 ^ 1 = 0.
        return (int) (n ^ (n >>> 32));
    }

    public static final byte[] EMPTY_BYTES;

    static {
        Charset.forName("US-ASCII");
        UTF_8 = Charset.forName("UTF-8");
        Charset.forName("ISO-8859-1");
        EMPTY_BYTES = new byte[0];
        ByteBuffer.wrap(EMPTY_BYTES);
        CodedInputReader reader = new CodedInputReader(EMPTY_BYTES, 0, 0, false);
        try {
            reader.pushLimit(0);
        } catch (pq1 ex) {
            throw new IllegalArgumentException(ex);
        }
    }
}
