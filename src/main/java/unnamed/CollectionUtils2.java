/*
 * Static wrappers over kotlin.collections that Java callers use to shape lists: windows, slices,
 * set operations, joins and sorts. Arguments go straight to CollectionsKt, except that counts,
 * sizes and indexes come first. Nothing is stored between calls.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

/** kotlin.collections helpers (CollectionsKt, ArraysKt, SetsKt) as compiled Kotlin calls them. */
public final class CollectionUtils2 {
    private CollectionUtils2() {
    }

    public static <T> List<T> toList(Iterable<? extends T> items) {
        return CollectionsKt.toList(items);
    }

    public static <T> List<List<T>> windowed(int size, int step, Iterable<? extends T> items) {
        // Only full windows are kept: items 1..5 with size 3 and step 2 give [1, 2, 3] and [3, 4,
        // 5], and the trailing [5] is dropped.
        return CollectionsKt.windowed(items, size, step, false);
    }

    public static int[] toIntArray(Collection<Integer> items) {
        return CollectionsKt.toIntArray(items);
    }

    public static <T> T getOrNull(int index, List<? extends T> items) {
        return CollectionsKt.getOrNull(items, index);
    }

    /** {@code joinToString$default}: mask bits 1, 2, 4 and 32 take the default separator, prefix, postfix and transform. */
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix,
            Function1 transform, int mask) {
        // A null separator, prefix or postfix also takes its default; the limit of -1 joins every
        // item.
        return CollectionsKt.joinToString(items, (mask & 1) != 0 || separator == null ? ", " : separator,
                (mask & 2) != 0 || prefix == null ? "" : prefix, (mask & 4) != 0 || postfix == null ? "" : postfix,
                -1, "...", (mask & 32) != 0 ? null : transform);
    }

    public static int collectionSizeOrDefault(Iterable<?> items, int fallback) {
        return CollectionsKt.collectionSizeOrDefault(items, fallback);
    }

    public static int sizeOrDefault(Iterable<?> items, int fallback) {
        return CollectionsKt.collectionSizeOrDefault(items, fallback);
    }

    /**
     * Same as collectionSizeOrDefault: the size for a Collection, and fallback otherwise.
     */
    public static int capacityOf(Iterable<?> items, int fallback) {
        return CollectionsKt.collectionSizeOrDefault(items, fallback);
    }

    public static <T> List<T> toMutableList(Iterable<? extends T> items) {
        return CollectionsKt.toMutableList(items);
    }

    public static <T> ArrayList<T> concat(Collection<? extends T> first, Iterable<? extends T> second) {
        // The combined list is copied into an ArrayList, so the caller can add to it.
        return new ArrayList<>(CollectionsKt.plus(first, second));
    }

    public static <T> Set<T> toSet(Iterable<? extends T> items) {
        return CollectionsKt.toSet(items);
    }

    public static <T extends Comparable<? super T>> List<T> sorted(Iterable<? extends T> items) {
        return CollectionsKt.sorted(items);
    }

    public static <T> List<T> distinct(Iterable<? extends T> items) {
        // Keeps the first of equal items, in input order.
        return CollectionsKt.distinct(items);
    }

    public static <T> List<T> minus(Iterable<? extends T> items, Iterable<? extends T> removed) {
        // Drops every item equal to one in removed; items itself is not changed.
        return CollectionsKt.minus(items, removed);
    }

    @SuppressWarnings("unchecked")
    public static <T> Iterable<T> toIterable(Iterable<? extends T> items) {
        // An unchecked cast that returns the same object; no copy is made.
        return (Iterable<T>) items;
    }

    public static <T> T lastOrNull(List<? extends T> items) {
        return CollectionsKt.lastOrNull(items);
    }

    public static <T> List<T> take(int count, Iterable<? extends T> items) {
        // Gives at most count leading items; a negative count throws IllegalArgumentException.
        return CollectionsKt.take(items, count);
    }

    public static <T> List<T> takeLast(int count, List<? extends T> items) {
        // Gives the last count items, so count 2 of [a, b, c] gives [b, c]. A count above the size
        // gives all items, and a negative one throws IllegalArgumentException.
        return CollectionsKt.takeLast(items, count);
    }

    public static <T> List<T> plus(Collection<? extends T> first, Iterable<? extends T> second) {
        return CollectionsKt.plus(first, second);
    }

    public static <T> List<T> plusElement(Collection<? extends T> items, T element) {
        // A new list with element appended after items.
        return CollectionsKt.plus(items, element);
    }

    public static <T> List<T> sortedWith(Iterable<? extends T> items, Comparator<? super T> comparator) {
        // A stable sort into a new list, so equal items keep their order.
        return CollectionsKt.sortedWith(items, comparator);
    }

    public static <T> Set<T> toMutableSet(Iterable<? extends T> items) {
        return CollectionsKt.toMutableSet(items);
    }
}
