/*
 * Set kept in two parallel arrays: hashes[i] holds the hash of values[i], with 0 for null, and
 * size counts the filled slots at the front. TransportBase.indexOf locates an element, returning
 * its slot or the complement of an insertion point, and add and removeAt keep both arrays aligned
 * while growing or shrinking them. add, addAll and removeAt snapshot size and throw
 * ConcurrentModificationException if it changed meanwhile. The bulk methods are loops over add,
 * remove, removeAt and contains, and iteration goes through ArraySetIterator.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Set;

public final class td implements Collection, Set, MutableSetExtension {
    // State
    public int size;

    // Storage
    public int[] hashes = CommonUtils.EMPTY_INTS;
    public Object[] values = CommonUtils.EMPTY_OBJECTS;

    /**
     * Removes the value at offset, expected to be a live slot from 0 to size-1, and returns it.
     */
    public final Object removeAt(int offset) {
        int _size = size;
        Object[] _values = this.values;

        Object old = _values[offset];

        // With at most one element, clear swaps in the shared empty arrays instead of any
        // shifting; the value read above is still returned.
        if (_size <= 1) {
            clear();
            return old;
        }

        int newSize = _size - 1;

        int[] _hs = hashes;
        int oldCapacity = _hs.length;
        int capacity = 8;

        // shrink when mostly empty; the table never drops below 8 slots
        if (oldCapacity > 8 && _size < oldCapacity / 3) {
            // Example: capacity 30 and size 9 pass 9 < 10, and since 9 > 8 the new capacity is 9 +
            // 4 = 13; size 5 would give 8.
            if (_size > 8) {
                capacity = _size + (_size >> 1);
            }

            int[] newHashes = new int[capacity];
            this.hashes = newHashes;
            this.values = new Object[capacity];

            // The shrink copies entries before offset unchanged and those after it one slot lower,
            // so the removed entry is left out of the new arrays.
            if (offset > 0) {
                CollectionUtils.copyInts(offset, 6, _hs, newHashes);
                CollectionUtils.copyObjects(0, offset, 6, _values, this.values);
            }

            if (offset < newSize) {
                int[] hsIndexDst = hashes;
                int j = offset + 1;

                CollectionUtils.shiftInts(offset, j, _size, _hs, hsIndexDst);
                CollectionUtils.shiftObjects(offset, j, _size, _values, this.values);
            }
        } else {
            // shift the following elements down by one
            if (offset < newSize) {
                int j = offset + 1;
                CollectionUtils.shiftInts(offset, j, _size, _hs, _hs);
                Object[] currentValues = this.values;

                CollectionUtils.shiftObjects(offset, j, _size, currentValues, currentValues);
            }

            // The vacated last values slot is set to null so the array keeps no reference to a
            // moved element.
            this.values[newSize] = null;
        }

        // concurrent writes detection
        if (_size != this.size) {
            throw new ConcurrentModificationException();
        }

        this.size = newSize;

        return old;
    }

    /**
     * Null is looked up and stored with hash 0; an element already present returns false and
     * leaves the set unchanged.
     */
    public final boolean add(Object element) {
        int _size = size;

        int idx;
        int hash;
        if (element == null) {
            idx = TransportBase.indexOf(this, null, 0);
            hash = 0;
        } else {
            hash = element.hashCode();
            idx = TransportBase.indexOf(this, element, hash);
        }

        if (idx >= 0) {
            return false;
        }

        // a negative index encodes the insertion point
        idx = ~idx;

        int[] _hs = hashes;
        if (_size >= _hs.length) {
            // capacity expand
            int expanded = 4;

            // Example: a full table grows from size 2 to 4, from 6 to 8, from 8 to 12 and from 12
            // to 18.
            if (_size >= 8) {
                expanded = _size + (_size >> 1);
            } else if (_size >= 4) {
                expanded = 8;
            }

            Object[] oldValues = this.values;
            hashes = new int[expanded];
            this.values = new Object[expanded];

            // concurrent writes detection
            if (_size != size) {
                throw new ConcurrentModificationException();
            }

            if (hashes.length != 0) {
                CollectionUtils.copyInts(_hs.length, 6, _hs, hashes);
                CollectionUtils.copyObjects(0, oldValues.length, 6, oldValues, this.values);
            }
        }

        // Inserting before the end moves later entries up one slot: indexOf giving -3 means idx 2,
        // so with size 4 the entries at 2 and 3 move to 3 and 4; at idx equal to size nothing
        // moves.
        if (idx < _size) {
            int[] hsIndexSrc = hashes;
            int j = idx + 1;

            CollectionUtils.shiftInts(j, idx, _size, hsIndexSrc, hsIndexSrc);
            CollectionUtils.shiftObjects(j, idx, _size, values, values);
        }

        // concurrent writes detection
        if (_size != size || idx >= (_hs = hashes).length) {
            throw new ConcurrentModificationException();
        }

        _hs[idx] = hash;
        this.values[idx] = element;
        this.size = _size + 1;
        return true;
    }

    /**
     * Grows once to exactly the current size plus the incoming count, so the add calls below never
     * regrow; example: size 3, capacity 4 and five incoming give capacity 8. Duplicates leave that
     * room unused.
     */
    public final boolean addAll(Collection collection) {
        int oldSize = size;
        int newSize = oldSize + collection.size();

        int _size = size;
        int[] oldHashes = hashes;
        int oldCapacity = oldHashes.length;

        if (oldCapacity < newSize) {
            Object[] oldValues = values;

            hashes = new int[newSize];
            values = new Object[newSize];

            if (_size > 0) {
                CollectionUtils.copyInts(_size, 6, oldHashes, hashes);
                CollectionUtils.copyObjects(0, size, 6, oldValues, values);
            }
        }

        // concurrent writes detection
        if (size != _size) {
            throw new ConcurrentModificationException();
        }
        boolean wasChanged = false;

        Iterator it = collection.iterator();
        while (it.hasNext()) {
            Object e = it.next();
            // The result is true if at least one add inserted; elements already present or
            // repeated are skipped by add.
            wasChanged |= this.add(e);
        }

        return wasChanged;
    }

    public final void clear() {
        if (size == 0) {
            return;
        }

        hashes = CommonUtils.EMPTY_INTS;
        values = CommonUtils.EMPTY_OBJECTS;
        size = 0;

        // concurrent writes detection
        if (size == 0) {
            return;
        }

        throw new ConcurrentModificationException();
    }

    public final boolean contains(Object element) {
        // Null is searched with hash 0, matching how add stores it.
        if (element == null) {
            return TransportBase.indexOf(this, null, 0) >= 0;
        }

        return TransportBase.indexOf(this, element, element.hashCode()) >= 0;
    }

    public final boolean containsAll(Collection collection) {
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            Object e = it.next();
            if (!this.contains(e)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Equal when other is a Set of the same size holding every element here; since neither side
     * repeats elements, one direction suffices.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof Set) || size != ((Set)other).size()) {
            return false;
        }

        try {
            int _size = size;
            int index = 0;

            while (index < _size) {
                int next = index + 1;

                Object value = this.values[index];
                if (!((Set)other).contains(value)) {
                    return false;
                }

                index = next;
            }

            return true;
        } catch (NullPointerException e) {
            return false;
        } catch (ClassCastException e2) {
            return false;
        }
    }

    // sum of the element hashes
    public final int hashCode() {
        // The cached hashes are summed without calling hashCode again; overflow wraps and the
        // order of slots does not matter.
        int _hashCode = 0;

        int index = 0;
        int _size = size;

        while (index < _size) {
            int next = index + 1;

            _hashCode = hashes[index] + _hashCode;
            index = next;
        }

        return _hashCode;
    }


    public final boolean isEmpty() {
        return this.size <= 0;
    }

    public final Iterator iterator() {
        return new ArraySetIterator(this);
    }


    public final boolean remove(Object element) {
        int idx;

        if (element == null) {
            idx = TransportBase.indexOf(this, null, 0);
        } else {
            idx = TransportBase.indexOf(this, element, element.hashCode());
        }

        if (idx >= 0) {
            removeAt(idx);
            return true;
        }

        return false;
    }

    public final boolean removeAll(Collection collection) {
        Iterator it = collection.iterator();
        boolean wasChanged = false;

        while (it.hasNext()) {
            Object e = it.next();
            wasChanged |= this.remove(e);
        }

        return wasChanged;
    }

    public final boolean retainAll(Collection collection) {
        int i = size - 1;
        boolean isWasChanged = false;

        // walk backwards so removals do not shift unvisited elements
        for (; -1 < i; i--) {
            // Membership is tested in the argument through CollectionOps.containsElement; values
            // is reread on each pass because removeAt may replace the array.
            if (!CollectionOps.containsElement(collection, values[i])) {
                this.removeAt(i);
                isWasChanged = true;
            }
        }

        return isWasChanged;
    }

    public final int size() {
        return size;
    }


    public final Object[] toArray() {
        return CollectionUtils.copyOfRange(values, 0, size);
    }

    /**
     * Reuses array when it is large enough, else allocates one of the same component type with
     * size slots; with spare room, array[size] is set to null, so length 5 and size 3 nulls index
     * 3.
     */
    public final Object[] toArray(Object[] array) {
        Object[] result = array;
        int size = this.size;

        if (array.length < size) {
            result = (Object[])Array.newInstance(
                array.getClass().getComponentType(), size
            );
        } else if (array.length > size) {
            array[size] = null;
        }

        CollectionUtils.shiftObjects(0, 0, this.size, values, result);

        return result;
    }

    public final String toString() {
        if (this.isEmpty()) {
            return "{}";
        }

        final String ELEMENT_PREFIX = "{";
        final String ELEMENT_SUFFIX = "}";

        final String SEPARATOR = ", ";

        StringBuilder builder = new StringBuilder(size * 14);
        builder.append(ELEMENT_PREFIX);

        int index = 0;
        int size = this.size;

        while (index < size) {
            int next = index + 1;

            if (index > 0) {
                builder.append(SEPARATOR);
            }

            Object value = values[index];

            // A set containing itself prints that element as (this Set), which avoids endless
            // recursion; elements a and b print as {a, b}.
            if (value != this) {
                builder.append(value);
            } else {
                builder.append("(this Set)");
            }

            index = next;
        }

        builder.append(ELEMENT_SUFFIX);

        return builder.toString();
    }
}
