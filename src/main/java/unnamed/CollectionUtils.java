/*
 * Static wrappers that forward to CollectionsKt, ArraysKt and SetsKt so Java callers can use
 * Kotlin's list, array and set helpers. Each method passes its arguments on unchanged, except
 * where an index comes first. No method keeps state.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

/** kotlin.collections helpers (CollectionsKt, ArraysKt, SetsKt) as compiled Kotlin calls them. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /**
     * Gives the size when items is a Collection, and fallback otherwise, for sizing a new list
     * before iterating.
     */
    public static int collectionSizeOrDefault(Iterable<?> items, int fallback) {
        return CollectionsKt.collectionSizeOrDefault(items, fallback);
    }

    public static int sizeOrDefault(Iterable<?> items, int fallback) {
        return CollectionsKt.collectionSizeOrDefault(items, fallback);
    }

    public static <T> T lastOrNull(List<? extends T> items) {
        return CollectionsKt.lastOrNull(items);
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

    /** {@code ByteArray.joinToString$default} with separator and prefix given. */
    public static String joinBytes(byte[] bytes, CharSequence separator, CharSequence prefix, int mask) {
        // A null separator or prefix falls back to ", " or "". There is no postfix or limit, and
        // each byte prints as a signed decimal, so 0xFF shows as -1.
        return ArraysKt.joinToString(bytes, separator == null ? ", " : separator, prefix == null ? "" : prefix, "", -1, "...", null);
    }

    public static <T> T getOrNull(int index, List<? extends T> items) {
        return CollectionsKt.getOrNull(items, index);
    }

    /**
     * The to index is exclusive: {1, 2, 3, 4} with 1 and 3 gives {2, 3}. A to past the end throws
     * IndexOutOfBoundsException, and a from above to throws IllegalArgumentException.
     */
    public static byte[] copyOfRange(byte[] values, int from, int to) {
        return ArraysKt.copyOfRange(values, from, to);
    }

    public static <T> T[] copyOfRange(T[] values, int from, int to) {
        return ArraysKt.copyOfRange(values, from, to);
    }

    /**
     * A read-only list holding just this element.
     */
    public static <T> List<T> listOf(T element) {
        return CollectionsKt.listOf(element);
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    /**
     * A new set without element; the given set is left as it was.
     */
    public static <T> Set<T> withoutElement(Set<? extends T> set, T element) {
        return SetsKt.minus(set, element);
    }

    /**
     * A new set holding the items of set, then element, in that order.
     */
    public static <T> Set<T> withElement(Set<? extends T> set, T element) {
        return SetsKt.plus(set, element);
    }

    public static <T> ArrayList<T> toArrayList(Collection<? extends T> items) {
        return new ArrayList<>(items);
    }

    @SafeVarargs
    public static <T> Set<T> asSet(T... elements) {
        return SetsKt.setOf(elements);
    }

    @SafeVarargs
    public static <T> Set<T> setOf(T... elements) {
        // Duplicates collapse to one, and the set keeps argument order.
        return SetsKt.setOf(elements);
    }

    public static <T> Sequence<T> asSequence(T[] elements) {
        // A lazy view that reads the array only as the sequence is iterated.
        return ArraysKt.asSequence(elements);
    }

    public static <T> List<T> toList(Iterable<? extends T> items) {
        return CollectionsKt.toList(items);
    }

    public static <T> List<T> copyToList(Iterable<? extends T> items) {
        return CollectionsKt.toList(items);
    }

    public static <T> List<T> asList(T[] elements) {
        // A list view backed by the array, so a write to either shows in the other.
        return ArraysKt.asList(elements);
    }

    public static List<Integer> asList(int[] elements) {
        return ArraysKt.asList(elements);
    }

    public static <T> List<T> plus(Collection<? extends T> first, Iterable<? extends T> second) {
        return CollectionsKt.plus(first, second);
    }
}
