package unnamed;

import kotlin.text.StringsKt;

/** Kotlin's String.toIntOrNull(radix) as compiled code calls it (radix first). */
public final class IntParser {
    private IntParser() {
    }

    public static Integer toIntOrNull(int radix, String text) {
        return StringsKt.toIntOrNull(text, radix);
    }
}
