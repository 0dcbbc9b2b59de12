/*
 * Persistent sorted map kept in two parallel arrays ordered by the comparator. Lookups scan
 * linearly through indexOf, which treats a comparator result of 0 as a match. put and remove never
 * change the arrays: they return this when nothing changes and otherwise a new map with fresh
 * arrays. Inserting a new key once more than 25 entries exist is handed to DeviceStore.fromMap,
 * and iterators start at an index computed here.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

public final class SortedArrayMap extends SortedMapBase {
    /**
     * put keeps these keys in ascending comparator order with no two keys comparing as 0, and
     * values[i] belongs to keys[i].
     */
    public final Object[] keys;
    public final Object[] values;
    public final Comparator comparator;

    /**
     * Creates an empty map ordered by EntryKey.COMPARATOR.
     */
    public SortedArrayMap() {
        this.keys = new Object[0];
        this.values = new Object[0];
        this.comparator = EntryKey.COMPARATOR;
    }

    /**
     * Stores the arrays as given. Callers must pass sorted keys and a values array of the same
     * length, and must not change either array afterwards.
     */
    public SortedArrayMap(Comparator comparator, Object[] keys, Object[] values) {
        this.keys = keys;
        this.values = values;
        this.comparator = comparator;
    }

    @Override
    public final boolean contains(Object key) {
        int index = indexOf(key);
        return index != -1;
    }

    @Override
    public final Object get(EntryKey key) {
        int index = indexOf(key);
        // Null is returned both for an absent key and for a key stored with a null value.
        return index != -1 ? values[index] : null;
    }

    @Override
    public final Comparator comparator() {
        return this.comparator;
    }

    @Override
    public final Object lastKey() {
        Object[] keys = this.keys;
        if (keys.length > 0) {
            // Sorted order makes the last slot the greatest key, and an empty map gives null.
            return keys[keys.length - 1];
        }
        return null;
    }

    @Override
    public final boolean isEmpty() {
        return this.keys.length == 0;
    }

    @Override
    public final Iterator iterator() {
        // Iteration starts at index 0, so entries come out in comparator order.
        return new SortedArrayMapIterator(this, 0);
    }

    @Override
    public final Object firstKey() {
        Object[] keys = this.keys;
        return keys.length > 0 ? keys[0] : null;
    }

    @Override
    public final SortedMapBase put(Object key, Object value) {
        int index = indexOf(key);
        Comparator comparator = this.comparator;
        Object[] values = this.values;
        Object[] keys = this.keys;
        if (index != -1) {
            // Nothing changes only when the stored key and value are the very same objects. A key
            // that merely compares as 0 is replaced along with the value, in copied arrays.
            if (keys[index] == key && values[index] == value) {
                return this;
            }
            Object[] newKeys = new Object[keys.length];
            System.arraycopy(keys, 0, newKeys, 0, keys.length);
            newKeys[index] = key;
            Object[] newValues = new Object[values.length];
            System.arraycopy(values, 0, newValues, 0, values.length);
            newValues[index] = value;
            return new SortedArrayMap(comparator, newKeys, newValues);
        }
        // Past 25 entries the map is rebuilt from a hash map instead of copying arrays
        if (keys.length > 25) {
            HashMap hashMap = new HashMap(keys.length + 1);
            for (int i = 0; i < keys.length; i++) {
                hashMap.put(keys[i], values[i]);
            }
            hashMap.put(key, value);
            return DeviceStore.fromMap(new ArrayList(hashMap.keySet()), hashMap, comparator);
        }
        int insertAt = 0;
        // Linear scan for the first key that is not less than the new one. For example, keys [a,
        // c, d] and new key b give insertAt 1: a is copied to slot 0, b goes to slot 1, and (4 −
        // 1) − 1 = 2 keys from index 1 fill slots 2 and 3.
        while (insertAt < keys.length && comparator.compare(keys[insertAt], key) < 0) {
            insertAt++;
        }
        int next = insertAt + 1;
        int length = keys.length + 1;
        Object[] newKeys = new Object[length];
        System.arraycopy(keys, 0, newKeys, 0, insertAt);
        newKeys[insertAt] = key;
        System.arraycopy(keys, insertAt, newKeys, next, (length - insertAt) - 1);
        // Values are shifted the same way, so each one stays paired with its key.
        int valuesLength = values.length + 1;
        Object[] newValues = new Object[valuesLength];
        System.arraycopy(values, 0, newValues, 0, insertAt);
        newValues[insertAt] = value;
        System.arraycopy(values, insertAt, newValues, next, (valuesLength - insertAt) - 1);
        return new SortedArrayMap(comparator, newKeys, newValues);
    }

    @Override
    public final Iterator iteratorFrom(Object key) {
        int i = 0;
        while (true) {
            Object[] keys = this.keys;
            // Stops at the first key not less than the given key. If every key is smaller, i
            // equals the length and the iterator starts past the end.
            if (i >= keys.length || this.comparator.compare(keys[i], key) >= 0) {
                break;
            }
            i++;
        }
        return new SortedArrayMapIterator(this, i);
    }

    @Override
    public final SortedMapBase remove(Object key) {
        // Removing an absent key returns this unchanged.
        int index = indexOf(key);
        if (index == -1) {
            return this;
        }
        Object[] keys = this.keys;
        Object[] newKeys = new Object[keys.length - 1];
        // Two copies skip the removed slot. For example, with 3 keys and index 1, the one key
        // before it is copied, then 2 − 1 = 1 key from index 2 goes into slot 1.
        System.arraycopy(keys, 0, newKeys, 0, index);
        System.arraycopy(keys, index + 1, newKeys, index, newKeys.length - index);
        Object[] values = this.values;
        Object[] newValues = new Object[values.length - 1];
        System.arraycopy(values, 0, newValues, 0, index);
        System.arraycopy(values, index + 1, newValues, index, newValues.length - index);
        return new SortedArrayMap(this.comparator, newKeys, newValues);
    }

    /**
     * Compares the given key with each stored key in array order and returns the first index whose
     * comparison is 0, or -1. The sort order is never used to stop early.
     */
    public final int indexOf(Object key) {
        int i = 0;
        for (Object entryKey : this.keys) {
            if (this.comparator.compare(key, entryKey) == 0) {
                return i;
            }
            i++;
        }
        return -1;
    }

    @Override
    public final int size() {
        return this.keys.length;
    }
}
