package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Stand-in for kotlin.text.Regex as compiled code calls it: the compiled pattern, and find() from the start. */
public final class LinePattern {
    public final Pattern pattern;

    public LinePattern(String regex) {
        this.pattern = Pattern.compile(regex);
    }

    /** The first match in input, or null. */
    public static MatchResult find(LinePattern linePattern, CharSequence input) {
        Matcher matcher = linePattern.pattern.matcher(input);
        return MatcherHelper.firstMatch(matcher, 0, input);
    }
}
