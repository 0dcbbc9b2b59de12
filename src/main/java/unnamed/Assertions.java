package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's null and state checks (kotlin.jvm.internal.Intrinsics / kotlin.PreconditionsKt). */
public final class Assertions {
    private Assertions() {
    }

    public static void throwNullPointer(String message) {
        Intrinsics.throwNpe(message);
    }

    public static void throwIllegalState(String message) {
        Intrinsics.throwIllegalState(message);
    }
}
