/*
 * Encodes and decodes Base64 over a 64-character CharAlphabet, with padding handled by the
 * AlphabetEncoding base. Decoding packs each group of up to four 6-bit values into a 24-bit word
 * and writes out its top bytes. Encoding writes full three-byte groups inline and passes any one-
 * or two-byte tail to encodeChunk.
 */
package unnamed;

import java.io.IOException;

public final class Base64Codec extends AlphabetEncoding {
    public Base64Codec(String str, String str2) {
        // Uses '=' as the padding character.
        this(new CharAlphabet(str, str2.toCharArray()), '=');
    }

    public Base64Codec(CharAlphabet alphabet, Character ch) {
        super(alphabet, ch);
        // Exactly 64 characters are required, because each one encodes 6 bits.
        CoroutineUtils.checkArgument(alphabet.chars.length == 64);
    }

    @Override
    public final int decode(byte[] bArr, CharSequence charSequence) throws DecodeException {
        int i = 0;
        CharSequence trimmed = trimPadding(charSequence);
        // After trimming, the length modulo charsPerChunk must be marked valid in the alphabet;
        // otherwise DecodeException reports the trimmed length.
        if (this.alphabet.validPadding[trimmed.length() % this.alphabet.charsPerChunk]) {
            int i2 = 0;
            while (i < trimmed.length()) {
                // The four characters fill bits 18–23, 12–17, 6–11 and 0–5. For example, values
                // 19, 22 and 4 give 0x4D6100, which yields bytes 0x4D and 0x61.
                int high = this.alphabet.decode(trimmed.charAt(i)) << 18;
                int i3 = i + 2;
                int withSecond = high | (this.alphabet.decode(trimmed.charAt(i + 1)) << 12);
                int i4 = i2 + 1;
                bArr[i2] = (byte) (withSecond >>> 16);
                // i2 counts the output bytes: a group of two characters emits 1 byte, three emit
                // 2, and four emit 3.
                if (i3 < trimmed.length()) {
                    int i5 = i + 3;
                    int withThird = withSecond | (this.alphabet.decode(trimmed.charAt(i3)) << 6);
                    i2 += 2;
                    bArr[i4] = (byte) ((withThird >>> 8) & 255);
                    if (i5 < trimmed.length()) {
                        int withFourth = withThird | this.alphabet.decode(trimmed.charAt(i5));
                        i4 = i2 + 1;
                        bArr[i2] = (byte) (withFourth & 255);
                        i2 = i4;
                        i = i5 + 1;
                    } else {
                        i = i5;
                    }
                } else {
                    i2 = i4;
                    i = i3;
                }
            }
            // Returns the number of bytes written. bArr must already be large enough to hold them.
            return i2;
        }
        throw new DecodeException("Invalid input length " + trimmed.length());
    }

    @Override
    public final void encodeTo(StringBuilder sb, byte[] bArr, int i) throws IOException {
        // Requires 0 ≤ i ≤ bArr.length, so only the first i bytes are encoded.
        CoroutineUtils.checkPositionIndexes(0, i, bArr.length);
        int i2 = 0;
        int remaining = i;
        while (remaining >= 3) {
            // Packs three bytes big-endian, then emits four 6-bit indices from high to low. For
            // example, bytes 0x4D 0x61 0x6E give 0x4D616E, which yields indices 19, 22, 5 and 46.
            int i3 = ((bArr[i2] & 255) << 16) | ((bArr[i2 + 1] & 255) << 8) | (bArr[i2 + 2] & 255);
            i2 += 3;
            CharAlphabet alphabet = this.alphabet;
            char[] cArr = alphabet.chars;
            char[] cArr2 = alphabet.chars;
            ((Appendable) sb).append(cArr[i3 >>> 18]);
            StringBuilder sb2 = sb;
            ((Appendable) sb2).append(cArr2[(i3 >>> 12) & 63]);
            ((Appendable) sb2).append(cArr2[(i3 >>> 6) & 63]);
            ((Appendable) sb2).append(cArr2[i3 & 63]);
            remaining -= 3;
        }
        // One or two leftover bytes go to encodeChunk.
        if (i2 < i) {
            encodeChunk(sb, bArr, i2, i - i2);
        }
    }
}
