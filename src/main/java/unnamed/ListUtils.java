/*
 * Static forwards to kotlin.collections for building read-only lists, getting a collection's index
 * range and raising the index-overflow error, plus one Android version check.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;

/** kotlin.collections helpers (CollectionsKt, ArraysKt, SetsKt) as compiled Kotlin calls them. */
public final class ListUtils {
    private ListUtils() {
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static <T> List<T> toList(T first, T second, T third) {
        return CollectionsKt.listOf(first, second, third);
    }

    /**
     * An empty collection gives the empty range 0..-1.
     */
    public static IntRange indices(Collection<?> items) {
        return CollectionsKt.getIndices(items);
    }

    /**
     * Throws ArithmeticException, which Kotlin raises when an indexed loop's counter passes
     * Int.MAX_VALUE.
     */
    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }

    /**
     * API level 33 is Android 13.
     */
    public static boolean isAtLeastTiramisu() {
        return android.os.Build.VERSION.SDK_INT >= 33;
    }
}
