/*
 * Static Java entry points into kotlin.text's replace, prefix and suffix tests, equality and
 * repeat, each a single forwarding call.
 */
package unnamed;

import kotlin.text.StringsKt;

/** kotlin.text string helpers (StringsKt). */
public final class StringUtils2 {
    private StringUtils2() {
    }

    public static String replace(String text, String oldValue, String newValue) {
        // Matching is case-sensitive, because ignoreCase is fixed to false.
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }

    public static boolean equals(String a, String b, boolean ignoreCase) {
        return StringsKt.equals(a, b, ignoreCase);
    }

    /**
     * Identical to equals; both forward to StringsKt.equals.
     */
    public static boolean matches(String a, String b, boolean ignoreCase) {
        return StringsKt.equals(a, b, ignoreCase);
    }

    /**
     * The count comes first here, the reverse of StringsKt.repeat's order; Kotlin's repeat throws
     * for a negative count.
     */
    public static String repeat(int count, CharSequence text) {
        return StringsKt.repeat(text, count);
    }
}
