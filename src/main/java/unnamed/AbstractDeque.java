/*
 * An ArrayDeque base that makes subclasses supply their own add.
 */
package unnamed;

import java.util.ArrayDeque;

public abstract class AbstractDeque
extends ArrayDeque {

    @Override
    public abstract boolean add(Object object);
}
