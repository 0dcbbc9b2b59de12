package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

/** Kotlin's mapOf (kotlin.collections.MapsKt) as compiled code calls it, and its form for key/value entries: a map in their order. */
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

    public static Map mapOf(Pair[] pairs) {
        return MapsKt.mapOf(pairs);
    }

    public static int mapCapacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }
}
