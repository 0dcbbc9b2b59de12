package unnamed;

import java.util.Iterator;

public final class CharRange implements Iterable, KotlinCollectionMarker {

    public final char first;
    public final char last;

    static {
        new CharRange('\u0001', '\u0000');
    }

    public CharRange(char start, char endInclusive) {
        super();
        this.first = start;
        char lastElement = (char) AttributeResolver.getProgressionLastElement((int) start, (int) endInclusive, (int) 1);
        this.last = lastElement;
    }

    @Override
    public final boolean equals(Object other) {
        int equal = 0;
        if (!(other instanceof CharRange)) {
            return false;
        }
        if (this.isEmpty() && ((CharRange) other).isEmpty()) {
            equal = 1;
        } else {
            char thisChar = this.first;
            char otherChar = ((CharRange) other).first;
            if (thisChar == otherChar) {
                otherChar = this.last;
                thisChar = ((CharRange) other).last;
                if (otherChar == thisChar) {
                    equal = 1;
                }
            }
        }
        return equal != 0;
    }

    @Override
    public final int hashCode() {
        if (this.isEmpty()) {
            return -1;
        }
        return this.first * 31 + this.last;
    }

    public final boolean isEmpty() {
        return this.first > this.last;
    }

    @Override
    public final Iterator iterator() {
        return new CharRangeIterator(this.first, this.last);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.first);
        stringBuilder.append("..");
        stringBuilder.append(this.last);
        return stringBuilder.toString();
    }
}
