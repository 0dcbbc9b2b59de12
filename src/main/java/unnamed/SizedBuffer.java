/*
 * Adds nothing to SizedBufferBase; the constructor only forwards size.
 */
package unnamed;

public final class SizedBuffer extends SizedBufferBase {
    public SizedBuffer(int size) {
        super(size);
    }
}
