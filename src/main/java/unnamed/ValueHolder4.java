/*
 * Holds a non-null value under the index passed to IndexedTask; getClass() rejects null at
 * construction.
 */
package unnamed;

public final class ValueHolder4 extends IndexedTask {
    public final Object value;

    public ValueHolder4(Object obj, int i) {
        super(i);
        obj.getClass();
        this.value = obj;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }
}
