/*
 * IndexedTask whose compute returns the value fixed at construction; the index goes to the
 * superclass.
 */
package unnamed;

public final class ValueHolder5 extends IndexedTask {
    public final Object value;

    public ValueHolder5(Object value, int index) {
        super(index);
        this.value = value;
    }

    @Override
    public final Object compute() {
        return this.value;
    }
}
