package unnamed;

import kotlin.jvm.internal.Reflection;

/** Kotlin class lookup (kotlin.jvm.internal.Reflection) under the name the fragments call. */
public final class Reflect {
    private Reflect() {
    }

    public static ClassRef getOrCreateKotlinClass(Class<?> javaClass) {
        return new ClassRef(Reflection.getOrCreateKotlinClass(javaClass));
    }
}
