package unnamed;

import java.util.regex.Pattern;

/** Kotlin's Regex(regex).find(input, from) (kotlin.text) as compiled code calls it. */
public final class RegexHelper {
    private RegexHelper() {
    }

    /** The first match of regex in matcherInput at or after from, or null; input is the text the match belongs to. */
    public static MatchResult find(int from, String regex, CharSequence matcherInput, CharSequence input) {
        return MatcherHelper.firstMatch(Pattern.compile(regex).matcher(matcherInput), from, input);
    }
}
