package unnamed;

import java.util.Collection;
import java.util.List;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

/** kotlin.collections helpers (CollectionsKt, ArraysKt, SetsKt) as compiled Kotlin calls them. */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static <T> List<T> asList(T[] elements) {
        return ArraysKt.asList(elements);
    }

    public static List<Integer> asList(int[] elements) {
        return ArraysKt.asList(elements);
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    @SafeVarargs
    public static <T> List<T> asMutableList(T... elements) {
        return CollectionsKt.mutableListOf(elements);
    }

    public static RuntimeException throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static RuntimeException throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static RuntimeException throwNoSuchElement(String message) {
        throw new java.util.NoSuchElementException(message);
    }

    public static RuntimeException fail(String message) {
        throw new IllegalArgumentException(message);
    }

    /** {@code ByteArray.joinToString$default} with separator and transform given. */
    public static String joinToString(byte[] bytes, CharSequence separator, Function1 transform, int mask) {
        return ArraysKt.joinToString(bytes, separator == null ? ", " : separator, "", "", -1, "...", transform);
    }
}
