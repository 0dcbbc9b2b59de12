/*
 * Wraps a single byte value by handing it to the AttributeResolver constructor.
 */
package unnamed;

public final class ByteTypeHolder extends AttributeResolver {
    public ByteTypeHolder(byte b) {
        super(b);
    }
}
