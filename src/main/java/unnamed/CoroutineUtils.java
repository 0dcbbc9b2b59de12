/*
 * Reads a Reader to its end and checks nulls, state and index bounds by passing straight to
 * kotlin.io and Guava Preconditions.
 */
package unnamed;

import com.google.common.base.Preconditions;
import java.io.Reader;
import kotlin.io.TextStreamsKt;

/** kotlin.io {@link TextStreamsKt#readText} and Guava {@link Preconditions} as compiled code calls them. */
public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    public static String readAll(Reader reader) {
        // Reads until end of stream and leaves the reader open, so the caller still owns closing
        // it.
        return TextStreamsKt.readText(reader);
    }

    public static <T> T checkNotNull(T reference, Object message) {
        return Preconditions.checkNotNull(reference, message);
    }

    public static void checkState(boolean expression) {
        Preconditions.checkState(expression);
    }

    /**
     * Valid range is 0 to size inclusive, so index equal to size passes. Failures throw
     * IndexOutOfBoundsException.
     */
    public static int checkPositionIndex(int index, int size) {
        return Preconditions.checkPositionIndex(index, size);
    }

    /**
     * Requires 0 <= start <= end <= size, so an empty range with start equal to end passes.
     */
    public static void checkPositionIndexes(int start, int end, int size) {
        Preconditions.checkPositionIndexes(start, end, size);
    }
}
