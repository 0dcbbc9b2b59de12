/*
 * Pairs a payload with an integer tag, stored as type, and passes size to SizedValue.
 */
package unnamed;

public final class TaggedValue extends SizedValue {
    public final Object payload;
    public final int type;

    public TaggedValue(int tag, int size, Object payload) {
        super(size);
        this.payload = payload;
        this.type = tag;
    }
}
