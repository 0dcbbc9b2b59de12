/*
 * A SizedPool that passes its size straight to the superclass, with four shared static instances
 * of size 16 each.
 */
package unnamed;

public final class SmallPool extends SizedPool {
    public static final SmallPool pool1 = new SmallPool(16);
    public static final SmallPool pool2 = new SmallPool(16);
    public static final SmallPool pool3 = new SmallPool(16);
    public static final SmallPool pool4 = new SmallPool(16);

    public SmallPool(int size) {
        super(size);
    }
}
