/*
 * Iterable over one of three sources chosen by kind: 0 is a CopyOnWriteArrayList (the no-argument
 * constructor creates an empty one), 1 is an ArrayHolder's item array, and any other value means a
 * MatchState.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class IterableWrapper implements Iterable, Wrappable {
    public final byte kind;
    public final Object source;

    public IterableWrapper() {
        this.kind = (byte) 0;
        this.source = new CopyOnWriteArrayList();
    }

    @Override
    public Iterator iterator() {
        // source must match kind, or the cast throws ClassCastException. The kind 0 iterator is a
        // snapshot that ignores later additions and never throws ConcurrentModificationException.
        switch (kind) {
            case 0:
                CopyOnWriteArrayList<Object> objects = (CopyOnWriteArrayList) source;
                return objects.iterator();
            case 1:
                ArrayHolder arrayHolder = (ArrayHolder) (source);
                return new ArrayIterator(ViewModelKt.asList((Object[]) arrayHolder.items));
            default:
                return new MatchIterator((MatchState) source);
        }

    }

    public IterableWrapper(Object source, byte kind) {
        this.kind = kind;
        this.source = source;
    }
}
