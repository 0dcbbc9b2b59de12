/*
 * Static wrappers that forward to kotlin.collections so Java callers can use Kotlin's list, set
 * and join helpers. Each method hands its arguments straight to CollectionsKt, sometimes with the
 * order swapped so an index or count comes first. No method keeps state.
 */
package unnamed;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

/** kotlin.collections helpers (CollectionsKt, ArraysKt, SetsKt) as compiled Kotlin calls them. */
public final class CollectionOps {
    private CollectionOps() {
    }

    /**
     * Never returns normally; the Kotlin helper always throws.
     */
    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }

    public static int[] toIntArray(Collection<Integer> items) {
        return CollectionsKt.toIntArray(items);
    }

    /** {@code joinToString$default}: mask bits 1, 2, 4 and 32 take the default separator, prefix, postfix and transform. */
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix,
            Function1 transform, int mask) {
        // A null separator, prefix or postfix also takes its default. The limit of -1 means every
        // item is joined, so the "..." marker never appears.
        return CollectionsKt.joinToString(items, (mask & 1) != 0 || separator == null ? ", " : separator,
                (mask & 2) != 0 || prefix == null ? "" : prefix, (mask & 4) != 0 || postfix == null ? "" : postfix,
                -1, "...", (mask & 32) != 0 ? null : transform);
    }

    /** {@code joinToString$default}: mask bits 1, 2, 4 and 32 take the default separator, prefix, postfix and transform. */
    public static String joinToText(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix,
            Function1 transform, int mask) {
        // Gives the same result as joinToString for the same arguments.
        return CollectionsKt.joinToString(items, (mask & 1) != 0 || separator == null ? ", " : separator,
                (mask & 2) != 0 || prefix == null ? "" : prefix, (mask & 4) != 0 || postfix == null ? "" : postfix,
                -1, "...", (mask & 32) != 0 ? null : transform);
    }

    /**
     * The index comes first here; an index out of range, negative included, gives null instead of
     * throwing.
     */
    public static <T> T getOrNull(int index, List<? extends T> items) {
        return CollectionsKt.getOrNull(items, index);
    }

    public static <T> List<T> toList(Iterable<? extends T> items) {
        return CollectionsKt.toList(items);
    }

    /**
     * Compares with equals and gives -1 when the element is absent.
     */
    public static <T> int indexOf(Iterable<? extends T> items, T element) {
        return CollectionsKt.indexOf(items, element);
    }

    public static <T> boolean containsElement(Iterable<? extends T> items, T element) {
        return CollectionsKt.contains(items, element);
    }

    /**
     * The sort is stable and the result is a new list, so equal items keep their input order.
     */
    public static <T> List<T> sortedWith(Iterable<? extends T> items, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    /** Adds every item of {@code items} to {@code destination} (Iterable.toCollection). */
    public static <T, C extends Collection<? super T>> C addAllTo(Iterable<? extends T> items, C destination) {
        // Returns destination itself, now holding the added items.
        return CollectionsKt.toCollection(items, destination);
    }

    /**
     * Keeps first-seen iteration order and drops duplicates.
     */
    public static <T> Set<T> toSet(Iterable<? extends T> items) {
        return CollectionsKt.toSet(items);
    }

    public static <T extends Comparable<? super T>> List<T> sorted(Iterable<? extends T> items) {
        return CollectionsKt.sorted(items);
    }

    public static <T> Set<T> toMutableSet(Iterable<? extends T> items) {
        return CollectionsKt.toMutableSet(items);
    }

    /**
     * A new list holding all of first, then all of second.
     */
    public static <T> List<T> plusAll(Collection<? extends T> first, Iterable<? extends T> second) {
        return CollectionsKt.plus(first, second);
    }

    /**
     * Throws NoSuchElementException on an empty list, unlike lastOrNull.
     */
    public static <T> T firstOf(List<? extends T> items) {
        return CollectionsKt.first(items);
    }

    public static <T> T lastOf(List<? extends T> items) {
        return CollectionsKt.last(items);
    }

    /**
     * Makes the same call as lastOf, so it also throws on an empty list.
     */
    public static <T> T last(List<? extends T> items) {
        return CollectionsKt.last(items);
    }

    public static <T> T lastOrNull(List<? extends T> items) {
        return CollectionsKt.lastOrNull(items);
    }

    /**
     * The count comes first; the result holds at most count leading items, and a negative count
     * throws IllegalArgumentException.
     */
    public static <T> List<T> take(int count, Iterable<? extends T> items) {
        return CollectionsKt.take(items, count);
    }
}
