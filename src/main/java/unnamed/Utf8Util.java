/*
 * Computes the UTF-8 byte length of Java strings, and once at class load picks one of two
 * Utf8Encoder modes from the unsafe-access and platform checks.
 */
package unnamed;

public abstract class Utf8Util {
    public static final DumpReader encoderImpl = (!UnsafeAccess.hasArrayAccess || !UnsafeAccess.hasMemoryAccess || PlatformInfo.isRestricted()) ? new Utf8Encoder(0) : new Utf8Encoder(1);

    // Returns the number of bytes str takes when encoded as UTF-8.
    public static int encodedLength(String str) {
        int length = str.length();
        int index = 0;
        // Skips the ASCII prefix; those chars cost one byte each, already counted by starting
        // utf8Length at the UTF-16 length.
        while (index < length && str.charAt(index) < 128) {
            index++;
        }

        int utf8Length = length;
        while (index < length) {
            char c = str.charAt(index);
            if (c < 2048) {
                // (127 - c) >>> 31 is 1 when c is 128 or more, since the difference goes negative,
                // and 0 otherwise; é (233) adds one extra byte, two in all.
                utf8Length += (127 - c) >>> 31;
                index++;
                continue;
            }
            int fullLength = str.length();
            int extra = 0;
            // From the first char at or above 2048 this loop takes the rest of the string: 2 extra
            // per such char, 2 per valid surrogate pair with its low half skipped, and a lone
            // surrogate throws; for "a€", € adds 2, giving 4.
            for (; index < fullLength; index++) {
                c = str.charAt(index);
                if (c < 2048) {
                    extra += (127 - c) >>> 31;
                } else {
                    extra += 2;
                    if (0xD800 <= c && c <= 0xDFFF) {
                        if (Character.codePointAt(str, index) < 65536) {
                            throw new InvalidSurrogateException(index, fullLength);
                        }
                        index++;
                    }
                }
            }
            utf8Length += extra;
            // The inner loop has consumed every remaining char, so the outer loop ends here.
            break;
        }

        // A length that overflowed int ends up below the UTF-16 length.
        if (utf8Length < length) {
            // Adding 2^32 as a long undoes one int wraparound so the reported figure is the true
            // length.
            Checks.reportOverflow(utf8Length + 4294967296L);
            return 0;
        }
        return utf8Length;
    }
}
