package unnamed;

import kotlin.text.StringsKt;

/** Kotlin's String.replace and startsWith (kotlin.text) as compiled code calls them. */
public final class StringHelper {
    private StringHelper() {
    }

    public static String replace(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
