package unnamed;

import kotlin.text.StringsKt;

/** Kotlin's String.toIntOrNull and toLongOrNull (kotlin.text) as compiled code calls them. */
public final class NumberParsing {
    private NumberParsing() {
    }

    public static Integer parseInt(int radix, String text) {
        return StringsKt.toIntOrNull(text, radix);
    }

    public static Long parseLong(String text) {
        return StringsKt.toLongOrNull(text);
    }
}
