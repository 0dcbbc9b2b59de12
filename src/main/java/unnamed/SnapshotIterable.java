/*
 * Iterable whose source depends on kind. Kind 0 walks a CopyOnWriteArrayList it creates, so
 * iteration sees a snapshot unaffected by later changes. Kind 1 iterates an Object[] taken from a
 * DelegatingSupplier, and other kinds wrap a dn0 in cn0.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SnapshotIterable implements Iterable, ut1 {
    public final int kind;
    public final Object items;

    public SnapshotIterable() {
        this.kind = 0;
        this.items = new CopyOnWriteArrayList<>();
    }

    /**
     * payload must have the type that iterator casts for this kind.
     */
    public SnapshotIterable(Object payload, int kind) {
        this.kind = kind;
        this.items = payload;
    }

    @Override
    public final Iterator iterator() {
        int kind = this.kind;
        Object items = this.items;
        switch (kind) {
            case 0: {
                Iterator iterator = ((CopyOnWriteArrayList) items).iterator();
                iterator.getClass();
                return iterator;
            }
            case 1:
                return new yt0(c61.r((Object[]) ((DelegatingSupplier) items).b));
            default:
                dn0 dn = (dn0) items;
                return new cn0(dn);
        }
    }
}
