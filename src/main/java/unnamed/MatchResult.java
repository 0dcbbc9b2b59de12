package unnamed;

import java.util.regex.Matcher;

/** Stand-in for kotlin.text.MatchResult: one match found in input, read from its matcher. */
public final class MatchResult {
    public final Matcher matcher;
    /** The text searched; a following match (RegexPattern.findAll) is searched in it too. */
    public final CharSequence input;

    public MatchResult(Matcher matcher, CharSequence input) {
        this.matcher = matcher;
        this.input = input;
    }

    public MatchGroups groupValues() {
        return new MatchGroups(matcher);
    }

    public MatchGroups getGroups() {
        return new MatchGroups(matcher);
    }
}
