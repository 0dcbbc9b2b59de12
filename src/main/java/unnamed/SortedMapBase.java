/*
 * Base for an ordered key-value collection whose iteration yields Map.Entry items in order;
 * subclasses provide lookup, range views and the comparator. equals, hashCode and toString here
 * rely only on comparator(), size() and that iteration. Two instances with equal comparators and
 * the same entries in the same order are therefore equal, whatever their subclasses.
 */
package unnamed;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;

public abstract class SortedMapBase implements Iterable {
    public abstract boolean contains(Object obj);

    public abstract Object find(ChangeKey changeKey);

    public abstract Object firstKey();

    public abstract Object lastKey();

    public abstract SortedMapBase subMap(Object obj, Object obj2);

    public abstract SortedMapBase headMap(Object obj);

    public abstract Iterator entryIteratorFrom(Object obj);

    public abstract int size();

    public abstract boolean isEmpty();

    public abstract Comparator comparator();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SortedMapBase)) {
            return false;
        }
        SortedMapBase sortedMapBase = (SortedMapBase) obj;
        // Sizes are compared before the loop, so it2.next() can be called without checking
        // hasNext.
        if (!comparator().equals(sortedMapBase.comparator()) || size() != sortedMapBase.size()) {
            return false;
        }
        Iterator it = iterator();
        Iterator it2 = sortedMapBase.iterator();
        while (it.hasNext()) {
            if (!((Map.Entry) it.next()).equals(it2.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash depends on order, consistent with equals, which compares entries pairwise in
        // iteration order.
        int hashCode = comparator().hashCode();
        Iterator it = iterator();
        while (it.hasNext()) {
            hashCode = (hashCode * 31) + ((Map.Entry) it.next()).hashCode();
        }
        return hashCode;
    }

    @Override
    public final String toString() {
        // Entries 1→a and 2→b print as Name{(1=>a), (2=>b)}; and an empty instance prints as
        // Name{};.
        StringBuilder sb = new StringBuilder(getClass().getSimpleName());
        sb.append("{");
        Iterator it = iterator();
        boolean z = true;
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (z) {
                z = false;
            } else {
                sb.append(", ");
            }
            sb.append("(");
            sb.append(entry.getKey());
            sb.append("=>");
            sb.append(entry.getValue());
            sb.append(")");
        }
        sb.append("};");
        return sb.toString();
    }
}
