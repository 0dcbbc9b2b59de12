package unnamed;

/**
 * Internal utility class for efficiently traversing a piece of text in unicode order, to be able
 * to query the type of the nearest bidi segment.
 */
public final class BidiClassifier {
    public static final byte[] directionalityTable;
    public final CharSequence text;
    public final int length;
    public int pos;
    public char lastChar;

    static {
        directionalityTable = new byte[1792];
        for (int i = 0; i < 1792; i++) {
            directionalityTable[i] = (byte) Character.getDirectionality(i);
        }
    }

    public BidiClassifier(CharSequence text) {
        this.text = text;
        length = text.length();
    }

    public final byte previousDirectionality() {
        char charAt = this.text.charAt(this.pos - 1);
        this.lastChar = charAt;
        if (Character.isLowSurrogate(charAt)) {
            int codePointBefore = Character.codePointBefore(this.text, this.pos);
            this.pos -= Character.charCount(codePointBefore);
            return (byte) Character.getDirectionality(codePointBefore);
        }
        this.pos--;
        char last = this.lastChar;
        return last < 1792 ? directionalityTable[last] : (byte) Character.getDirectionality(last);
    }
}
