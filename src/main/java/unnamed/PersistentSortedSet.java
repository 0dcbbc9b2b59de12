/*
 * Pairs a key-to-entry tree with a sorted entry list. Lookups go through the tree, while
 * iteration, equality, hashing and printing walk the list in its order. remove builds a new
 * instance from both updated structures, or returns the same instance when the key is absent.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * An immutable set of entries, indexed by key in a tree and kept in comparator
 * order in a sorted list.
 */
public final class PersistentSortedSet implements Iterable<Entry> {

    public final Tree root;
    public final EntryList entries;

    /** Creates a new PersistentSortedSet. */
    public PersistentSortedSet(Tree root, EntryList entries) {
        this.root = root;
        this.entries = entries;
    }

    /**
     * Returns an empty sorted set, using the given comparator.
     *
     * @param comparator The comparator the set will use.
     */
    public static PersistentSortedSet empty(Comparator comparator) {
        KeyComparator keyComparator = new KeyComparator(comparator, 0);
        return new PersistentSortedSet(TreeDefaults.EMPTY, new EntryList(Collections.<Entry>emptyList(), keyComparator));
    }

    public PersistentSortedSet remove(DocumentKey key) {
        // The tree lookup both tests presence and yields the entry object. The list removes by
        // entry, not by key, so it needs that object.
        Entry entry = (Entry) root.get(key);
        if (entry == null) {
            return this;
        } else {
            Tree newRoot = root.remove(key);
            EntryList newEntries = this.entries.remove(entry);
            return new PersistentSortedSet(newRoot, newEntries);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PersistentSortedSet that = (PersistentSortedSet) o;

        // Sizes are compared first, so the paired walk below can advance the other iterator in
        // step without running past its end.
        if (root.size() != that.root.size()) {
            return false;
        }
        Iterator<Entry> thisIter = entries.iterator();
        Iterator<Entry> thatIter = that.entries.iterator();
        while (thisIter.hasNext()) {
            if (!thisIter.next().equals(thatIter.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hashCode = 0;
        for (Entry entry : entries) {
            // Each entry adds its key path hash and then its data hash, so the result depends on
            // list order. With one entry the result is path hash * 31 + data hash.
            hashCode = hashCode * 31 + entry.key.path.hashCode();
            hashCode = hashCode * 31 + entry.data.hashCode();
        }
        return hashCode;
    }

    @Override
    public Iterator<Entry> iterator() {
        return entries.iterator();
    }

    @Override
    public String toString() {
        boolean isFirst = true;
        StringBuilder b = new StringBuilder();
        b.append("[");
        for (Entry entry : entries) {
            if (isFirst) {
                isFirst = false;
            } else {
                b.append(", ");
            }
            b.append(entry);
        }
        b.append("]");
        return b.toString();
    }
}
