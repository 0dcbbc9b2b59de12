/*
 * Splits a string into tokens on separator characters, computing each token only when asked.
 * hasNext computes at most one token ahead and stores it; next returns that token and resets the
 * state, so the following hasNext computes a new one. Each token is trimmed at both ends, empty
 * tokens can be skipped, and a count limit makes the last allowed token take the rest of the text.
 */
package unnamed;

import java.util.Iterator;

public final class TokenIterator implements Iterator {
    public final boolean skipEmpty;
    public int state;
    public final AudioLatencyHelperLibrary strategy;
    public final Equality trimmer;
    /**
     * Offset where the next separator search starts, or -1 once the text is used up.
     */
    public int limit;
    public final String toSplit;
    /**
     * Number of tokens still allowed; at 1, the next token runs to the end of the text.
     */
    public int remaining;
    public String nextToken;

    public TokenIterator(AudioLatencyHelperLibrary audioLatencyHelper, SheetCallback sheetCallback, String toSplit) {
        this.strategy = audioLatencyHelper;
        this.state = 2;
        this.limit = 0;
        this.trimmer = (Equality) sheetCallback.trimmer;
        this.skipEmpty = sheetCallback.omitEmpty;
        this.remaining = sheetCallback.limit;
        this.toSplit = toSplit;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        String str;
        // State 4 is set while a token is being computed, so a reentrant call fails this check.
        CoroutineUtils.checkState(this.state != 4);
        // Ordinal 0 returns true at once and ordinal 2 returns false at once; any other ordinal
        // computes the next token.
        int v = BuilderUtils.ordinal(this.state);
        if (v == 0) {
            return true;
        }
        if (v == 2) {
            return false;
        }
        this.state = 4;
        int start = this.limit;
        while (true) {
            int end = this.limit;
            // With limit at -1 no text is left, so state 3 ends the iteration.
            if (end == -1) {
                str = null;
                this.state = 3;
                break;
            }
            CharPredicate separator = (CharPredicate) this.strategy.separatorMatcher;
            String text = this.toSplit;
            int length = text.length();
            CoroutineUtils.checkPositionIndex(end, length);
            // find the next separator at or after the current offset
            while (true) {
                if (end >= length) {
                    end = -1;
                    break;
                }
                if (separator.matches(text.charAt(end))) {
                    break;
                }
                end++;
            }
            int next;
            if (end == -1) {
                end = text.length();
                this.limit = -1;
                next = -1;
            } else {
                next = end + 1;
                this.limit = next;
            }
            // If no progress was made since the token start, step forward one character, and mark
            // the text as used up once past its end.
            if (next == start) {
                next++;
                this.limit = next;
                if (next > text.length()) {
                    this.limit = -1;
                }
                continue;
            }
            Equality equality = this.trimmer;
            // For example, splitting "a, b,,c" on ',' with whitespace trimming and skipEmpty gives
            // "a", then " b" trimmed to "b", then an empty token that is skipped, then "c".
            while (start < end && equality.matches(text.charAt(start))) {
                start++;
            }
            while (end > start && equality.matches(text.charAt(end - 1))) {
                end--;
            }
            // A skipped empty token restarts the search at limit without using up the count.
            if (this.skipEmpty && start == end) {
                start = this.limit;
                continue;
            }
            int remainingCount = this.remaining;
            // For example, "a,b,c" with a count of 2 gives "a" and then "b,c", whose trailing end
            // is trimmed again.
            if (remainingCount == 1) {
                end = text.length();
                this.limit = -1;
                while (end > start && equality.matches(text.charAt(end - 1))) {
                    end--;
                }
            } else {
                this.remaining = remainingCount - 1;
            }
            str = text.subSequence(start, end).toString();
            break;
        }
        this.nextToken = str;
        if (this.state == 3) {
            return false;
        }
        this.state = 1;
        return true;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (hasNext()) {
            // Resetting to state 2 makes the next hasNext compute a new token.
            this.state = 2;
            String str = this.nextToken;
            this.nextToken = null;
            return str;
        }
        CoroutineErrors.throwNoSuchElement();
        return null;
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
