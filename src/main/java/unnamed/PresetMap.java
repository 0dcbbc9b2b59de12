/*
 * Presents a HashMap of preset entries as a Map, passing every Map operation straight to the inner
 * map, and exposes that map as the query value through getValue. getPercentDefault counts the
 * stored values that report isDefault and returns their share as a percentage.
 */
package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class PresetMap extends BaseQuery implements Map {

    public final HashMap map;

    public PresetMap() {
        super(10);
        this.map = new HashMap();
    }

    @Override
    public final void clear() {
        map.clear();
    }

    @Override
    public final boolean containsKey(Object obj) {
        return map.containsKey(obj);
    }

    @Override
    public final boolean containsValue(Object obj) {
        return map.containsValue(obj);
    }

    @Override
    public final Set entrySet() {
        return map.entrySet();
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity is checked first. Otherwise the inner map is compared with obj, so a PresetMap
        // equals any Map holding the same entries.
        if (obj == this) {
            return true;
        }
        return map.equals(obj);
    }

    @Override
    public final Object get(Object obj) {
        return map.get(obj);
    }

    @Override
    public final int hashCode() {
        return map.hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public final Set keySet() {
        return map.keySet();
    }

    @Override
    public final Object getValue() {
        // Returns the inner map itself, so changes made by callers alter this PresetMap.
        return map;
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        return map.put(obj, obj2);
    }

    @Override
    public final void putAll(Map map) {
        this.map.putAll(map);
    }

    @Override
    public final Object remove(Object obj) {
        return map.remove(obj);
    }

    @Override
    public final int size() {
        return map.size();
    }

    @Override
    public final Collection values() {
        return map.values();
    }

    // Share of entries flagged as default, in percent.
    public final double getPercentDefault() {
        HashMap hashMap = this.map;
        // An empty map returns 0 instead of dividing by a zero count.
        if (hashMap.isEmpty()) {
            return 0.0d;
        }
        Collection<PresetEntry> values = hashMap.values();
        int i = 0;
        int i2 = 0;
        for (PresetEntry presetEntry : values) {
            i++;
            i2 += presetEntry.isDefault() ? 1 : 0;
        }
        // Every value must be a PresetEntry, or the loop throws ClassCastException. Example: 4
        // values with 1 default give 1 / 4 * 100 = 25.0.
        return (double) i2 / i * 100.0d;
    }
}
