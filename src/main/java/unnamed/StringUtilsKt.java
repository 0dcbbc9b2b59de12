/*
 * Static Java entry points into kotlin.text for blank tests, trimming, searching, taking a prefix
 * and splitting.
 */
package unnamed;

import java.util.List;
import kotlin.text.StringsKt;

/** kotlin.text helpers ({@link StringsKt}) as compiled Kotlin calls them. */
public final class StringUtilsKt {
    private StringUtilsKt() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static boolean isNullOrBlank(CharSequence text) {
        return text == null || StringsKt.isBlank(text);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    /**
     * The count comes first; Kotlin's take throws for a negative count and returns the whole text
     * when the count exceeds its length.
     */
    public static String take(int count, String text) {
        return StringsKt.take(text, count);
    }

    public static List<String> split(CharSequence text, String[] delimiters) {
        // A limit of 0 means no limit on the number of parts, and matching is case-sensitive.
        return StringsKt.split(text, delimiters, false, 0);
    }
}
