/*
 * Splits a CharSequence into lines lazily, treating \n, \r and \r\n as breaks and leaving them out
 * of each line. hasNext scans ahead once and caches the line end and break length. next returns
 * that line and moves index past the break. Text ending in a break yields a final empty line, so
 * "a\n" gives "a" then "", and empty text gives one "".
 */
package unnamed;

import java.util.Iterator;

public final class StringLineIterator implements Iterator, kotlin.jvm.internal.markers.KMappedMarker {
    public final CharSequence text;
    public int index = 0;
    public int breakLength = 0;
    public int lineEnd = 0;
    // 0 = next line not yet computed, 1 = next line ready, 2 = exhausted
    public int state = 0;

    public StringLineIterator(CharSequence charSequence) {
        this.text = charSequence;
    }

    @Override
    public final boolean hasNext() {
        int currentState = this.state;
        if (currentState != 0) {
            return currentState == 1;
        }
        // A negative break length marks that the previous line ended the text
        if (this.breakLength < 0) {
            this.state = 2;
            return false;
        }
        CharSequence charSequence = this.text;
        int end = charSequence.length();
        int delimiterLength = 2;
        int position = this.index;
        int length = charSequence.length();
        while (true) {
            if (position >= length) {
                // End of text sets the break length to -1. next adds it to index, and the
                // following hasNext reads it as exhausted.
                delimiterLength = -1;
                break;
            }
            char ch = charSequence.charAt(position);
            if (ch != '\n' && ch != '\r') {
                position++;
                continue;
            }
            int following;
            // \r counts as a two-character break only when \n follows; a lone \r or \n is one
            // character. For example, "a\r\nb" ends the first line at 1 and resumes at 3.
            if (ch != '\r' || (following = position + 1) >= charSequence.length() || charSequence.charAt(following) != '\n') {
                delimiterLength = 1;
            }
            end = position;
            break;
        }
        this.state = 1;
        this.breakLength = delimiterLength;
        this.lineEnd = end;
        return true;
    }

    @Override
    public final Object next() {
        // next may be called without hasNext because it computes the line itself; past the end it
        // calls CoroutineErrors.fail.
        if (!hasNext()) {
            CoroutineErrors.fail();
            return null;
        }
        this.state = 0;
        int end = this.lineEnd;
        int start = this.index;
        this.index = this.breakLength + end;
        return this.text.subSequence(start, end).toString();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
