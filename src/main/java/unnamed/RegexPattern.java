package unnamed;

import java.util.regex.Pattern;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.Regex;
import kotlin.text.RegexOption;

/** Stand-in for kotlin.text.Regex as compiled code calls it: find, findAll and matches over the pattern Kotlin compiles. */
public final class RegexPattern {
    public final Pattern pattern;

    public RegexPattern(String regex) {
        this.pattern = new Regex(regex).toPattern();
    }

    public RegexPattern(String regex, RegexOption option) {
        this.pattern = new Regex(regex, option).toPattern();
    }

    /** The first match in input, or null. */
    public static MatchResult match(RegexPattern regexPattern, CharSequence input) {
        return MatcherHelper.firstMatch(regexPattern.pattern.matcher(input), 0, input);
    }

    /** Every match in input, one after another (an empty match moves on by one character). */
    public static Sequence<MatchResult> findAll(RegexPattern regexPattern, CharSequence input) {
        return SequencesKt.generateSequence(match(regexPattern, input), (MatchResult previous) -> {
            int end = previous.matcher.end();
            int next = end + (end == previous.matcher.start() ? 1 : 0);
            return next <= input.length() ? MatcherHelper.firstMatch(regexPattern.pattern.matcher(input), next, input) : null;
        });
    }

    public boolean matches(CharSequence input) {
        return pattern.matcher(input).matches();
    }
}
