/*
 * Orders objects by their own compareTo as a Guava Ordering. It is shared through INSTANCE, which
 * the static initializer creates once.
 */
package unnamed;

import java.io.Serializable;

public final class na2 extends com.google.common.collect.Ordering implements Serializable {
    public static final na2 INSTANCE;

    public na2() {
        super();
    }

    @Override
    public int compare(Object left, Object right) {
        Comparable lc = (Comparable) left;
        Comparable rc = (Comparable) right;
        // null checks
        lc.getClass();
        rc.getClass();
        return lc.compareTo(rc);
    }

    @Override
    public String toString() {
        return "Ordering.natural()";
    }

    static {
        na2 naturalOrdering = new na2();
        INSTANCE = naturalOrdering;
    }
}
