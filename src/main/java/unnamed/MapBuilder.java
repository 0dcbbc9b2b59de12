/*
 * Forwards to kotlin.collections MapsKt to size hash maps and to build read-only, linked or
 * mutable maps from key-value pairs. Three of the names return the same capacity.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

/** kotlin.collections map builders (MapsKt). */
public final class MapBuilder {
    private MapBuilder() {
    }

    /**
     * Gives a HashMap initial capacity that holds expectedSize entries without resizing at the
     * 0.75 load factor; 12 gives 12/0.75+1 = 17, and sizes below 3 give expectedSize + 1.
     */
    public static int capacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }

    public static int capacityFor(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }

    public static int mapCapacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }

    public static <K, V> Map<K, V> copyOf(Map<? extends K, ? extends V> map) {
        // An empty source gives the shared empty map and a single entry gives a singleton map;
        // larger maps are copied into a LinkedHashMap that keeps the source's order.
        return MapsKt.toMap(map);
    }

    public static <K, V> LinkedHashMap<K, V> linkedMapOf(Pair<? extends K, ? extends V>[] pairs) {
        // When pairs repeat a key, the later value wins but stays at the first key's position.
        return MapsKt.linkedMapOf(pairs);
    }

    public static <K, V> Map<K, V> mutableMapOf(Pair<? extends K, ? extends V>[] pairs) {
        return MapsKt.mutableMapOf(pairs);
    }

    public static <K, V> Map<K, V> of(Pair<? extends K, ? extends V>[] pairs) {
        return MapsKt.mapOf(pairs);
    }

    public static <K, V> void putAll(Map<? super K, ? super V> map, Iterable<? extends Pair<? extends K, ? extends V>> pairs) {
        MapsKt.putAll(map, pairs);
    }
}
