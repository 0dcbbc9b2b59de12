/*
 * Static wrappers around Kotlin's Intrinsics: areEqual and equal both give null-safe equality, and
 * throwUninitialized and requireInit both throw the lateinit-access exception for the named
 * property.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin intrinsics used by compiled Kotlin code ({@link Intrinsics}). */
public final class EqualityUtils {
    private EqualityUtils() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean equal(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void requireInit(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
