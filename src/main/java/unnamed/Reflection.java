/*
 * Forwards Kotlin class lookup to kotlin.jvm.internal.Reflection and holds one shared
 * ReflectionFactory for code that reads the static field.
 */
package unnamed;

import kotlin.reflect.KClass;

/** kotlin.jvm.internal.Reflection as compiled Kotlin calls it. */
public final class Reflection {
    private Reflection() {
    }

    public static KClass getOrCreateKotlinClass(Class javaClass) {
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(javaClass);
    }

    public static final kotlin.jvm.internal.ReflectionFactory factory = new kotlin.jvm.internal.ReflectionFactory();
}
