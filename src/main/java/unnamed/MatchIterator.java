/*
 * Splits text into the ranges that lie between successive matches and hands them out one at a
 * time. The finder is given the text and a start index and returns a pair (match start, match
 * length), or null when nothing more matches. advance works out one range and the next search
 * position. hasNext and next call it only when no range is pending, so each range is worked out
 * once. Example: "a,b" with a finder for "," yields 0..0, then 2..2, then stops.
 */
package unnamed;

import java.util.Iterator;

public final class MatchIterator implements Iterator, KMappedMarker {
    public IntProgression currentMatch;
    public final MatchSequence input;
    public int nextSearch;
    /**
     * searchStart is where the pending range begins. nextSearch is where the finder runs next, and
     * it becomes -1 once the final tail range has been handed out.
     */
    public int searchStart;
    // -1: not computed yet, 0: exhausted, 1: currentMatch is ready
    public int state = -1;

    public MatchIterator(MatchSequence matchSequence) {
        this.input = matchSequence;
        // Clamping 0 into [0, length] always gives 0, so both positions start at the beginning of
        // the text.
        int i = ContextUtils.coerceIn(0, 0, ((CharSequence) matchSequence.text).length());
        this.nextSearch = i;
        this.searchStart = i;
    }

    public final void advance() {
        IntProgression rangeUntil;
        MatchSequence matchSequence = this.input;
        CharSequence charSequence = (CharSequence) matchSequence.text;
        int i = this.nextSearch;
        if (i < 0) {
            this.state = 0;
            this.currentMatch = null;
            return;
        }
        // Reached when an empty match at the very end pushed the search past the text; the
        // remaining tail is emitted and searching ends.
        if (i > charSequence.length()) {
            rangeUntil = new IntProgression(this.searchStart, charSequence.length() - 1, 1);
            this.nextSearch = -1;
        } else {
            KeyValuePair keyValuePair = (KeyValuePair) ((SuspendFunction2) matchSequence.finder).invoke(charSequence, Integer.valueOf(this.nextSearch));
            // With no further match, the stretch from searchStart to the end of the text is the
            // last range.
            if (keyValuePair == null) {
                rangeUntil = new IntProgression(this.searchStart, charSequence.length() - 1, 1);
                this.nextSearch = -1;
            } else {
                int intValue = ((Number) keyValuePair.first).intValue();
                int intValue2 = ((Number) keyValuePair.second).intValue();
                rangeUntil = ContextUtils.rangeUntil(this.searchStart, intValue);
                int i2 = intValue + intValue2;
                this.searchStart = i2;
                // an empty match must still move the search forward
                int i3 = intValue2 == 0 ? 1 : 0;
                this.nextSearch = i2 + i3;
            }
        }
        this.currentMatch = rangeUntil;
        this.state = 1;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        if (this.state == -1) {
            advance();
        }
        return this.state == 1;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (this.state == -1) {
            advance();
        }
        if (this.state == 0) {
            Errors.throwNoSuchElement();
            return null;
        }
        IntProgression intProgression = this.currentMatch;
        intProgression.getClass();
        this.currentMatch = null;
        // Resetting to -1 makes the next hasNext or next call search again.
        this.state = -1;
        return intProgression;
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
