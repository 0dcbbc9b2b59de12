package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's lateinit check (Intrinsics.throwUninitializedPropertyAccessException) as compiled code calls it. */
public final class NullSafeUtils {
    private NullSafeUtils() {
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
