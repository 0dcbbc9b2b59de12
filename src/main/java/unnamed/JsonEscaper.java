/*
 * Writes a string in double quotes and swaps each character that has an entry in a lookup table
 * indexed by character value; characters at 93 or above are copied as they are.
 */
package unnamed;

public abstract class JsonEscaper {
    public static final String[] ESCAPES;
    public static final byte[] ESCAPE_CODES;

    static {
        String[] escapes = new String[93];
        for (int i = 0; i < 32; i++) {
            // Each value below 32 gets four lowercase hex digits; for 31 the shifts give 0, 0, 1
            // and 15, which produce "001f".
            escapes[i] = "" + hexDigit(i >> 12) + hexDigit(i >> 8) + hexDigit(i >> 4) + hexDigit(i);
        }
        escapes[34] = "\\\"";
        escapes[92] = "\\\\";
        escapes[9] = "";
        escapes[8] = "";
        escapes[10] = "";
        escapes[13] = "";
        escapes[12] = "";
        ESCAPES = escapes;
        byte[] codes = new byte[93];
        for (int i = 0; i < 32; i++) {
            codes[i] = 1;
        }
        codes[34] = 34;
        codes[92] = 92;
        codes[9] = 116;
        codes[8] = 98;
        codes[10] = 110;
        codes[13] = 114;
        codes[12] = 102;
        ESCAPE_CODES = codes;
    }

    public static final char hexDigit(int i) {
        // Only the low four bits count: 0 to 9 become '0' to '9', and 10 to 15 become 'a' to 'f'.
        int digit = i & 15;
        if (digit < 10) {
            return (char) (digit + 48);
        }
        return (char) (digit + 87);
    }

    public static final void appendQuoted(StringBuilder sb, String value) {
        // A null value fails here with NullPointerException before any quote is appended.
        value.getClass();
        sb.append('\"');
        int length = value.length();
        // last marks the first character not yet copied, so each unchanged run is appended in one
        // piece between replacements.
        int last = 0;
        for (int index = 0; index < length; index++) {
            char charAt = value.charAt(index);
            String[] escapes = ESCAPES;
            if (charAt < escapes.length && escapes[charAt] != null) {
                sb.append(value, last, index);
                sb.append(escapes[charAt]);
                last = index + 1;
            }
        }
        // If nothing was replaced, last is still 0 and the whole string is appended in one call.
        if (last != 0) {
            sb.append((CharSequence) value, last, value.length());
        } else {
            sb.append(value);
        }
        sb.append('\"');
    }
}
