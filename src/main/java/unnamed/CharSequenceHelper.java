package unnamed;

import kotlin.text.StringsKt;

/** Kotlin's CharSequence.contains and trim (kotlin.text) as compiled code calls them. */
public final class CharSequenceHelper {
    private CharSequenceHelper() {
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }
}
