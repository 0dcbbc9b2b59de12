package unnamed;

import java.nio.charset.Charset;
import java.util.BitSet;

public abstract class UriPathUtil {
    public static final Charset ASCII = Charset.forName("US-ASCII");
    public static final Base64Codec defaultValue = ClientHeaders.base64Codec;

    /**
     * Creates a key for the given name; names starting with ':' are flagged.
     */
    public static ThemeColor createSegment(String stack, DataCodec codec) {
        BitSet bitSet;
        boolean squareBracket;
        // A name is flagged only when its first character is ':'. An empty name is never flagged,
        // so charAt is never reached for it.
        squareBracket = !stack.isEmpty() && stack.charAt(0) == ':';
        bitSet = ValidatedKey.allowedChars;
        return new ThemeColor(stack, squareBracket, codec);
    }

}
