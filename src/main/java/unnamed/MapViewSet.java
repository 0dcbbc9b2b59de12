/*
 * Set view over a backing object chosen by kind. Kinds 1 to 3 act as the entry set of a keyed map:
 * add, remove, clear and contains go straight to that map, so changes made through the view change
 * it. Kind 0 and other kinds only supply an iterator and a size. They leave mutation and
 * membership to AbstractSet, whose add throws UnsupportedOperationException and whose other
 * methods walk the iterator.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public class MapViewSet extends AbstractSet {
    /**
     * Fixes the source type: 0 is qd, 1 yc3, 2 zc3 and 3 oa4, while other kinds read their size
     * from a MetadataIndex; a mismatched source throws ClassCastException on first use.
     */
    public final int kind;
    public final Object source;

    public MapViewSet(Object source, int kind) {
        super();
        this.kind = kind;
        this.source = source;
    }

    @Override
    public boolean add(Object o) {
        int kind = this.kind;
        boolean z = false;
        Object source = this.source;
        switch (kind) {
            case 1: {
                Map.Entry entry = (Map.Entry) o;
                if (!contains(entry)) {
                    ((yc3) source).f((Comparable) entry.getKey(), entry.getValue());
                    z = true;
                }
                return z;
            }
            case 2: {
                Map.Entry entry = (Map.Entry) o;
                if (!contains(entry)) {
                    ((zc3) source).g((Comparable) entry.getKey(), entry.getValue());
                    z = true;
                }
                return z;
            }
            case 3: {
                Map.Entry entry = (Map.Entry) o;
                if (!contains(entry)) {
                    ((oa4) source).c((Comparable) entry.getKey(),
                            entry.getValue());
                    z = true;
                }
                return z;
            }
            default:
                return super.add(o);
        }
    }

    @Override
    public void clear() {
        int kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 1:
                ((yc3) source).clear();
                return;
            case 2:
                ((zc3) source).clear();
                return;
            case 3:
                ((oa4) source).clear();
                return;
            default:
                super.clear();
                return;
        }
    }

    @Override
    public boolean contains(Object o) {
        int kind = this.kind;
        Object source = this.source;
        boolean z = true;
        switch (kind) {
            case 1: {
                Map.Entry entry = (Map.Entry) o;
                Object o1 = ((yc3) source).get(entry.getKey());
                Object value = entry.getValue();
                return o1 == value || (o1 != null && o1.equals(value)) ? z : false;
            }
            case 2: {
                Map.Entry entry = (Map.Entry) o;
                Object o1 = ((zc3) source).get(entry.getKey());
                Object value = entry.getValue();
                return o1 == value || (o1 != null && o1.equals(value)) ? z : false;
            }
            case 3: {
                Map.Entry entry = (Map.Entry) o;
                Object key = entry.getKey();
                Object o1 = ((oa4) source).get(key);
                Object value = entry.getValue();
                return o1 == value || (o1 != null && o1.equals(value)) ? z : false;
            }
            default:
                return super.contains(o);
        }
    }

    @Override
    public Iterator iterator() {
        int kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0:
                return new od((qd) source);
            case 1:
                return new ed3((yc3) source, 0);
            case 2:
                return new ed3((zc3) source, 1);
            case 3:
                return new ed3((oa4) source, 2);
            default:
                return new ud(this, 3);
        }
    }

    @Override
    public boolean remove(Object o) {
        int kind = this.kind;
        boolean z = false;
        Object source = this.source;
        switch (kind) {
            case 1: {
                Map.Entry entry = (Map.Entry) o;
                if (contains(entry)) {
                    ((yc3) source).remove(entry.getKey());
                    z = true;
                }
                return z;
            }
            case 2: {
                Map.Entry entry = (Map.Entry) o;
                if (contains(entry)) {
                    ((zc3) source).remove(entry.getKey());
                    z = true;
                }
                return z;
            }
            case 3: {
                Map.Entry entry = (Map.Entry) o;
                if (contains(entry)) {
                    ((oa4) source).remove(entry.getKey());
                    z = true;
                }
                return z;
            }
            default:
                return super.remove(o);
        }
    }

    @Override
    public final int size() {
        int kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0:
                return ((qd) source).c;
            case 1:
                return ((yc3) source).size();
            case 2:
                return ((zc3) source).size();
            case 3:
                return ((oa4) source).size();
            default:
                return ((MetadataIndex) source).count;
        }
    }
}
