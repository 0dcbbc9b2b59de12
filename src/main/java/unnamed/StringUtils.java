package unnamed;

import java.util.List;
import java.util.Locale;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

/** kotlin.text helpers ({@link StringsKt}) and the small string/hash steps compiled Kotlin calls. */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static boolean isBlankText(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static boolean isNullOrBlank(CharSequence text) {
        return text == null || StringsKt.isBlank(text);
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String first, long second) {
        return first + second;
    }

    public static String concatNumber(String first, long second) {
        return first + second;
    }

    /** The text of {@code sb} after appending the prefix and then the value. */
    public static String appendValue(int value, String prefix, StringBuilder sb) {
        sb.append(prefix);
        sb.append(value);
        return sb.toString();
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static CharSequence trimText(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static String removePrefix(String text, CharSequence prefix) {
        return StringsKt.removePrefix(text, prefix);
    }

    public static List<String> split(CharSequence text, String[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static boolean containsText(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static String substringBefore(String text, String delimiter) {
        return StringsKt.substringBefore(text, delimiter, text);
    }

    /** {@code lastIndexOf$default} with only the string given (mask 6): from the end, case-sensitive. */
    public static int lastIndexOf(CharSequence text, int mask, String other) {
        return StringsKt.lastIndexOf(text, other, StringsKt.getLastIndex(text), false);
    }

    public static Character firstCharacter(CharSequence text) {
        return StringsKt.firstOrNull(text);
    }

    public static String upperCase(String text, Locale locale, String unused) {
        return text.toUpperCase(locale);
    }

    public static List<Integer> toList(int[] values) {
        return ArraysKt.toList(values);
    }

    /** One step of a data class hashCode: (hash + value) * factor. */
    public static int mixInt(int value, int hash, int factor) {
        return (hash + value) * factor;
    }

    /** One step of a data class hashCode over a string field: (hash + text.hashCode()) * factor. */
    public static int mixString(int hash, int factor, String text) {
        return (hash + text.hashCode()) * factor;
    }
}
