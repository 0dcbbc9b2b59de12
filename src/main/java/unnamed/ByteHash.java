/*
 * Holds a shared empty byte array and a polynomial hash over a byte slice.
 */
package unnamed;

import java.nio.ByteBuffer;

public abstract class ByteHash {
    public static final byte[] EMPTY_BYTES = new byte[0];

    static {
        ByteBuffer.wrap(EMPTY_BYTES);
    }

    /**
     * Folds each byte in as result*31+byte, so seed 1 over {2,3} gives 1026; bytes are signed.
     */
    public static int hashBytes(int hash, byte[] bytes, int offset, int length) {
        int result = hash;
        for (int index = offset; index < offset + length; index++) {
            result = (result * 31) + bytes[index];
        }
        return result;
    }
}
