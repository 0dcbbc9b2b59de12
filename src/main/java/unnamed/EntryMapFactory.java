package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for kotlin.collections.MapsKt.mapOf: builds a map from key/value entries, in their order. */
public final class EntryMapFactory {
    private EntryMapFactory() {
    }

    public static Map toMap(Entry[] entries) {
        Map map = new LinkedHashMap(entries.length * 4 / 3 + 1);
        for (Entry entry : entries) {
            map.put(entry.key, entry.value);
        }
        return map;
    }
}
