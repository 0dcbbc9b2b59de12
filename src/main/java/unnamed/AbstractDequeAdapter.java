/*
 * An ArrayDeque base whose subclasses must supply their own add implementation.
 */
package unnamed;

import java.util.ArrayDeque;

public abstract class AbstractDequeAdapter extends ArrayDeque {
    @Override
    public abstract boolean add(Object obj);
}
