/*
 * Holds a shared logger, the ASCII bytes of the "-bin" suffix, and a byte-array suffix test.
 */
package unnamed;

import java.util.logging.Logger;

public abstract class MetadataUtils {
    public static final Logger LOGGER = Logger.getLogger(MetadataUtils.class.getName());
    public static final byte[] BINARY_HEADER_SUFFIX = "-bin".getBytes(com.google.common.base.Charsets.US_ASCII);

    public static boolean endsWith(byte[] bytes, byte[] suffix) {
        // length is the index where the suffix would start, and a negative value means the suffix
        // is longer than bytes. Example: a 5-byte array and the 4-byte suffix give start 1, so
        // indexes 1 to 4 are compared. An empty suffix always matches.
        int length = bytes.length - suffix.length;
        if (length < 0) {
            return false;
        }
        for (int i = length; i < bytes.length; i++) {
            if (bytes[i] != suffix[i - length]) {
                return false;
            }
        }
        return true;
    }
}
