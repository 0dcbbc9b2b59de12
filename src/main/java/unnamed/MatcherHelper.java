package unnamed;

import java.util.regex.Matcher;

/** Kotlin's Matcher.findNext (kotlin.text) as compiled code calls it. */
public final class MatcherHelper {
    private MatcherHelper() {
    }

    /** The first match at or after from, or null. */
    public static MatchResult firstMatch(Matcher matcher, int from, CharSequence input) {
        return matcher.find(from) ? new MatchResult(matcher, input) : null;
    }
}
