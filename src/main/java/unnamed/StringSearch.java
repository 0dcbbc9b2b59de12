/*
 * Static Java entry points into kotlin.text's search and trim functions, each forwarding its
 * arguments unchanged.
 */
package unnamed;

import kotlin.text.StringsKt;

/** Kotlin's kotlin.text string functions (StringsKt) as compiled code calls them. */
public final class StringSearch {
    private StringSearch() {
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static String removePrefix(String text, CharSequence prefix) {
        // Kotlin's removePrefix gives back the text unchanged when it does not start with the
        // prefix.
        return StringsKt.removePrefix(text, prefix);
    }
}
