/*
 * Static wrappers that clamp a value into a range, each delegating to kotlin.ranges coerceIn.
 */
package unnamed;

import kotlin.ranges.ClosedRange;
import kotlin.ranges.RangesKt;

/** kotlin.ranges coerceIn. */
public final class RangeUtils {
    private RangeUtils() {
    }

    /**
     * clamp and coerceIn for floats call the same function; a min above max makes coerceIn throw
     * IllegalArgumentException.
     */
    public static float clamp(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static long clamp(long value, ClosedRange<Long> range) {
        return RangesKt.coerceIn(value, range);
    }

    public static float coerceIn(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static int coerceIn(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
