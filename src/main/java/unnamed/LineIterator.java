/*
 * Lazily splits text into lines at \n, \r or \r\n and drops the breaks; hasNext finds the next
 * break and caches it, and next consumes it.
 */
package unnamed;

import java.util.Iterator;

public final class LineIterator implements Iterator, kotlin.jvm.internal.markers.KMappedMarker {
    /**
     * A state of 0 means the next line is not yet found, 1 means it is found and cached, and 2
     * means iteration is exhausted.
     */
    public byte state;
    public int position;
    public int lineEnd;
    /**
     * Length of the break that follows the cached line, or -1 once the last line has no break,
     * which ends iteration.
     */
    public int nextStart;
    public final CharSequence text;

    public LineIterator(CharSequence charSequence) {
        this.text = charSequence;
    }

    @Override
    public final boolean hasNext() {
        byte state = this.state;
        if (state != 0) {
            return state == 1;
        }
        int delimiterLength = 2;
        if (this.nextStart < 0) {
            this.state = 2;
            return false;
        }
        CharSequence charSequence = this.text;
        int end = charSequence.length();
        int index = this.position;
        int length = charSequence.length();
        while (true) {
            if (index >= length) {
                // No break is left, so the rest of the text is the last line, and -1 marks that no
                // further line follows it.
                delimiterLength = -1;
                break;
            }
            char charAt = charSequence.charAt(index);
            if (charAt != '\n' && charAt != '\r') {
                index++;
                continue;
            }
            int following;
            // a lone '\n' or '\r' is one character long, "\r\n" is two
            if (charAt != '\r' || (following = index + 1) >= charSequence.length() || charSequence.charAt(following) != '\n') {
                delimiterLength = 1;
            }
            end = index;
            break;
        }
        this.state = 1;
        this.nextStart = delimiterLength;
        this.lineEnd = end;
        return true;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            this.state = 0;
            int lineEnd = this.lineEnd;
            int position = this.position;
            // Skips past the break: for "ab\r\ncd" the first call returns "ab" and moves position
            // to 4; after "cd" the -1 sets position to 5 and hasNext stops. Text that ends in a
            // break yields a final empty line.
            this.position = this.nextStart + lineEnd;
            return this.text.subSequence(position, lineEnd).toString();
        }
        Errors.noSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
