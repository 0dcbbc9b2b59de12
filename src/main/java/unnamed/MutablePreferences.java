/*
 * Holds preference values keyed by PreferenceKey in insertion order and guards writes with a
 * MutationGuard. Writes go through putValue, which calls assertMutable first, treats null as
 * removal, wraps sets and stores byte arrays as copies. getValue2 and asMap copy byte arrays again
 * on the way out, so arrays handed out by those methods are not the stored ones. equals and
 * hashCode treat byte arrays by content rather than by identity.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MutablePreferences {
    public final LinkedHashMap preferences;
    /**
     * Wraps an AtomicBoolean that assertMutable reads; while it is true, put, putValue and remove
     * are refused.
     */
    public final MutationGuard mutationGuard;

    public MutablePreferences(LinkedHashMap $preferences, boolean frozen) {
        super();
        this.preferences = $preferences;


        this.mutationGuard = new MutationGuard(frozen);
    }

    @Override
    public final boolean equals(Object other) {
        if(other instanceof MutablePreferences) {
            if (this.preferences == ((MutablePreferences)other).preferences) {
                return true;
            }

            // Equal sizes are required first, so once every key of other is found here with a
            // matching value, the key sets are known to be equal.
            int size = this.preferences.size();
            LinkedHashMap prefs = ((MutablePreferences)other).preferences;
            if (size != prefs.size()) {
                return false;
            }
            Set entries = prefs.entrySet();
            if (entries.isEmpty()) {
                return true;
            }
            Iterator iter = entries.iterator();
            boolean matches;
            do {
                if (!iter.hasNext()) {
                    return true;
                }
                Map.Entry next = (Map.Entry)iter.next();
                Object value = this.preferences.get(next.getKey());
                matches = false;
                // A key missing from this map gives null and counts as a mismatch, which ends the
                // loop with false.
                if (value != null) {
                    Object nextVal = next.getValue();
                    // Byte arrays are compared by content, so two distinct arrays holding {1, 2}
                    // match; an array against a non-array breaks out and returns false.
                    if (nextVal instanceof byte[]) {
                        if (!(value instanceof byte[])) {
                            break;
                        }
                        if (Arrays.equals(((byte[])nextVal), ((byte[])value))) {
                            matches = true;
                        }
                    } else {
                        matches = ObjectsUtil.areEqual(nextVal, value);
                    }
                }
            }
            while(matches);

            return false;
        }

        return false;
    }

    @Override
    public final String toString() {
        return CollectionUtils2.joinToString(this.preferences.entrySet(), ",\n", "{\n", "\n}", new EntryFormatter((byte) 2), 24);
    }

    public final void put(PreferenceKey key, Object value) {
        putValue(key, value);
    }

    public MutablePreferences(boolean frozen) {
        this(new LinkedHashMap(), frozen);
    }

    public final void putValue(PreferenceKey key, Object value) {
        this.assertMutable();
        // assertMutable has already run, so a frozen instance refuses removal by null as well.
        if (value == null) {
            remove(key);
        } else if (value instanceof Set) {
            // Sets are stored behind an unmodifiable wrapper, so readers cannot change them
            // through this map.
            Set publicSet = CollectionUtils2.toSet(((Set)value));
            Set frozenSet = Collections.unmodifiableSet(publicSet);
            this.preferences.put(key, frozenSet);
        } else if (value instanceof byte[]) {
            // Arrays.copyOf keeps a private copy, so the caller can reuse its array without
            // changing the stored value.
            byte[] copiedBytes = (byte[])value;
            this.preferences.put(key, Arrays.copyOf(copiedBytes, copiedBytes.length));
        } else {
            this.preferences.put(key, value);
        }
    }

    public final Object getValue2(PreferenceKey key) {
        Object obj = this.preferences.get(key);
        if (obj instanceof byte[]) {
            obj = Arrays.copyOf(((byte[]) obj), ((byte[])obj).length);
        }

        return obj;
    }

    @Override
    public final int hashCode() {
        // Sums only value hashes, not keys; byte arrays use Arrays.hashCode so that the hash
        // agrees with the content comparison in equals.
        Set entry = this.preferences.entrySet();
        int hashPrefs = 0;
        Iterator it = entry.iterator();
        while(it.hasNext()) {
            Object value = ((Map.Entry)it.next()).getValue();
            hashPrefs+=value instanceof byte[] ? Arrays.hashCode(((byte[])value)) : value.hashCode();
        }

        return hashPrefs;
    }

    public final void remove(PreferenceKey key) {
        this.assertMutable();
        this.preferences.remove(key);
    }

    public final Map asMap() {
        Iterable preferences = this.preferences.entrySet();
        // Sizes the result from the entry count, with 16 as the floor.
        int capacity = MapUtils.mapCapacity(CollectionSizes.collectionSizeOrDefault(preferences, 10));
        LinkedHashMap publicPrefs = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        Iterator iter = preferences.iterator();
        while(iter.hasNext()) {
            Object kv = iter.next();
            Object key = ((Map.Entry) kv).getKey();
            Object value = ((Map.Entry)kv).getValue();
            KeyValuePair publicPair = value instanceof byte[] ? new KeyValuePair(key, Arrays.copyOf(((byte[])value), ((byte[])value).length)) : new KeyValuePair(key, value);
            key = publicPair.first;
            value = publicPair.second;
            publicPrefs.put(key, value);
        }

        // A read-only view over a fresh map with copied byte arrays, so puts and removes made on
        // this object after the call do not appear in it.
        return Collections.unmodifiableMap(publicPrefs);
    }

    public final void assertMutable() {
        // A true payload means frozen, in which case ErrorUtils.illegalState is called instead of
        // returning.
        if (!((AtomicBoolean)this.mutationGuard.payload).get()) {
            return;
        }
        ErrorUtils.illegalState("Do mutate preferences once returned to DataStore.");
    }
}
