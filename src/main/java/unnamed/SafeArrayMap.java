/*
 * Adds the java.util.Map views and bulk methods on top of SimpleArrayMapBase. The entry, key and
 * value views are created on first request and cached in fields, so repeated calls return the same
 * view object.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class SafeArrayMap extends SimpleArrayMapBase implements Map {
    public EntrySetView entrySetView;

    @Override
    public final Set entrySet() {
        EntrySetView entryView = this.entrySetView;
        if (entryView == null) {
            entryView = new EntrySetView(this, (byte) 0);
            this.entrySetView = entryView;
        }
        return entryView;
    }

    /**
     * Stops at the first key that is not present; an empty collection yields true.
     */
    public final boolean containsAllKeys(Collection keys) {
        Iterator iterator = keys.iterator();
        do {
            if (!iterator.hasNext()) {
                return true;
            }
        }
        while(super.containsKey(iterator.next()));
        return false;
    }

    /**
     * Reports a change by comparing count before and after, so if every key was absent the result
     * is false; an empty collection also gives false.
     */
    public final boolean removeAllKeys(Collection keys) {
        int previousCount = this.count;
        Iterator iterator = keys.iterator();
        while(iterator.hasNext()) {
            super.remove(iterator.next());
        }
        return previousCount != this.count;
    }

    public KeySetView keySetView;

    @Override
    public final Set keySet() {
        KeySetView keySetView = this.keySetView;
        if (keySetView == null) {
            keySetView = new KeySetView(this);
            this.keySetView = keySetView;
        }
        return keySetView;
    }

    public SafeArrayMap() {
        super();
    }


    @Override
    public final void putAll(Map map) {
        // Grows storage once for the case where every incoming key is new, before any insertion.
        this.ensureCapacity(this.count + map.size());
        Iterator iterator = map.entrySet().iterator();
        while(iterator.hasNext()) {
            Object entry = iterator.next();
            this.put(((Map.Entry)entry).getKey(), ((Map.Entry)entry).getValue());
        }
    }

    public ValuesView valuesView;

    public SafeArrayMap(int capacity) {
        super(capacity);
    }

    @Override
    public final Collection values() {
        ValuesView valuesView = this.valuesView;
        if (valuesView == null) {
            valuesView = new ValuesView(this);
            this.valuesView = valuesView;
        }
        return valuesView;
    }

    public SafeArrayMap(SimpleArrayMapBase map) {
        super(map);
    }
}
