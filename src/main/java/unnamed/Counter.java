/*
 * Abstract indexed value; increment adds one to the index through the subclass's getter and
 * setter.
 */
package unnamed;

public abstract class Counter {
    public abstract int getIndex();
    public abstract Object getValue();
    public abstract void setIndex(int i);

    public static void increment(Counter counter) {
        int index = counter.getIndex();
        counter.setIndex(index + 1);
    }
}
