/*
 * Builds one regex in the constructor, optionally with a single option, and offers whole-input
 * matching and deletion of every match.
 */
package unnamed;

import kotlin.text.Regex;
import kotlin.text.RegexOption;

/** A compiled kotlin.text.Regex, with the calls its callers make. */
public final class PatternHolder {
    public final Regex regex;

    public PatternHolder(String pattern) {
        this.regex = new Regex(pattern);
    }

    public PatternHolder(String pattern, RegexOption option) {
        this.regex = new Regex(pattern, option);
    }

    public String removeMatches(CharSequence input) {
        return regex.replace(input, "");
    }

    /**
     * Kotlin's Regex.matches is true only when the whole input matches, not just a part of it.
     */
    public boolean matches(CharSequence input) {
        return regex.matches(input);
    }
}
