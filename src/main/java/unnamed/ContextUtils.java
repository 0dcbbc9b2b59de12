/*
 * Static pass-throughs to ContextCompat, NavController and Kotlin standard-library functions, each
 * returning exactly what the wrapped call returns.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/** androidx.core {@link ContextCompat}, navigation and kotlin helpers as compiled Kotlin calls them. */
public final class ContextUtils {
    private ContextUtils() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Identical to getColor and toColor: all three make the same ContextCompat.getColor call.
     */
    public static int resolveColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static int toColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static ColorStateList getColorStateList(Context context, int colorRes) {
        return ContextCompat.getColorStateList(context, colorRes);
    }

    public static void navigate(NavController controller, int destinationId) {
        controller.navigate(destinationId);
    }

    /**
     * Kotlin closes the resource; when cause is non-null, an exception from close is added to
     * cause as suppressed.
     */
    public static void closeFinally(AutoCloseable closeable, Throwable cause) {
        AutoCloseableKt.closeFinally(closeable, cause);
    }

    /**
     * For example, coerceIn(15, 0, 10) gives 10. Kotlin throws IllegalArgumentException when
     * minimum exceeds maximum.
     */
    public static int coerceIn(int value, int minimum, int maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    /**
     * The range is half-open: rangeUntil(0, 3) covers 0, 1 and 2, and from >= until gives an empty
     * range.
     */
    public static IntRange rangeUntil(int from, int until) {
        return RangesKt.until(from, until);
    }
}
