/*
 * Static checks over extracted strings that share digitsPattern: isNonZeroValue accepts only text
 * that matches it and holds a character other than '0' or ':', while normalizeValue rejects text
 * that matches it.
 */
package unnamed;

/**
 * Normalizes extracted values: {@link #normalizeValue} trims the value, drops an
 * "ACTIVE" prefix and returns {@code null} for empty, "null", "true", "false" or
 * pattern-matched placeholder values.
 */
public abstract class ValueUtils {
    public static final PatternHolder digitsPattern;
    public static final PatternHolder ignoredPattern;

    public static boolean isNonZeroValue(String value) {
        if (value == null || StringUtils.isBlank(value) || value.equalsIgnoreCase("null") || !digitsPattern.matches(value)) {
            return false;
        }
        // Assuming the text matched, "00:00" returns false, and "00:05" returns true when the scan
        // reaches the '5'.
        for (int i = 0; i < value.length(); ++i) {
            char c = value.charAt(i);
            if (c != '0' && c != ':') {
                return true;
            }
        }
        return false;
    }

    public static String normalizeValue(String value) {
        // Trimming both before and after removing the prefix means "  ACTIVE  x " becomes "x", and
        // "ACTIVEX" becomes "X".
        value = StringUtils.trim(StringUtils.removePrefix(StringUtils.trim(value).toString(), "ACTIVE")).toString();
        if (value.length() == 0 ||
                value.equalsIgnoreCase("null") ||
                digitsPattern.matches(value) ||
                value.equalsIgnoreCase("true") ||
                value.equalsIgnoreCase("false") ||
                ignoredPattern.matches(value)) {
            return null;
        }
        return value;
    }

    static {
        digitsPattern = new PatternHolder("");
        ignoredPattern = new PatternHolder("");
    }
}
