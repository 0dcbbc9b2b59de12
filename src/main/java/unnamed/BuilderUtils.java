/*
 * Static helpers that join values into strings by plain concatenation, so a null argument shows up
 * as the text null instead of failing. The StringBuilder variants append to the builder they are
 * given, changing the caller's builder. A caller can start a builder with newBuilder, extend it
 * with appendAll and close it with a finish method.
 */
package unnamed;

/** String-building steps the compiler split out of toString methods and messages. */
public final class BuilderUtils {
    private BuilderUtils() {
    }

    /**
     * Puts the separator between the two values. For example, join(1, ":", null) gives 1:null.
     */
    public static String join(Object first, String separator, Object second) {
        return first + separator + second;
    }

    public static String joinParts(Object first, String separator1, Object second, String separator2, Object third) {
        return "" + first + separator1 + second + separator2 + third;
    }

    public static String concat(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    public static String wrap(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    /**
     * Puts the prefix before the builder's current text without changing the builder, unlike the
     * other builder methods here.
     */
    public static String withPrefix(StringBuilder sb, String prefix) {
        return prefix + sb;
    }

    /**
     * Both finish overloads, appendAndFinish and appendWithSuffix return the builder's whole text.
     * That text includes whatever sb held before these appends.
     */
    public static String finish(StringBuilder sb, Object value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendAndFinish(Object value, String suffix, StringBuilder sb) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendWithSuffix(Object value, String suffix, StringBuilder sb) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendAndBuild(StringBuilder sb, Object first, Object second, Object third) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        return sb.toString();
    }

    /**
     * Returns the builder rather than a String so more parts can follow. For example,
     * newBuilder("a=", 1, ", b=", 2, ")") holds a=1, b=2).
     */
    public static StringBuilder newBuilder(String part1, Object value1, String part2, Object value2, String part3) {
        StringBuilder sb = new StringBuilder(part1);
        sb.append(value1);
        sb.append(part2);
        sb.append(value2);
        sb.append(part3);
        return sb;
    }

    /**
     * Appends the four parts and returns the same builder, so calls can chain.
     */
    public static StringBuilder appendAll(StringBuilder sb, String part1, Object value1, String part2, Object value2) {
        sb.append(part1);
        sb.append(value1);
        sb.append(part2);
        sb.append(value2);
        return sb;
    }

    public static String finish(StringBuilder sb, String label, Object value, String suffix) {
        sb.append(label);
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}
