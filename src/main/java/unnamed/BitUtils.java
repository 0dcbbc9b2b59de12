/*
 * Static helpers that build strings by concatenation, so a null argument shows up as the text
 * null; none of them keeps state.
 */
package unnamed;

/** String-building steps the compiler split out of toString methods and messages. */
public final class BitUtils {
    private BitUtils() {
    }

    public static String concat(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    public static String format(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    public static String join(Object first, Object second, Object third) {
        return "" + first + second + third;
    }

    /**
     * The prefix comes first even though the builder is the first parameter, and the builder
     * itself is only read.
     */
    public static String describe(StringBuilder sb, String prefix) {
        return prefix + sb;
    }

    /**
     * Unlike describe, this appends to the caller's builder, so sb keeps value and suffix
     * afterwards: builder "a", value 1 and suffix "b" give "a1b".
     */
    public static String appendAndBuild(Object value, String suffix, StringBuilder sb) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String wrap(StringBuilder sb, Object value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }
}
