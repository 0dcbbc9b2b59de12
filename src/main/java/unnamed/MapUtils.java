/*
 * Forwards to kotlin.collections MapsKt to build read-only maps from pairs, look up a key strictly
 * and size hash maps. mapCapacity and capacity return the same number.
 */
package unnamed;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

/** kotlin.collections map builders (MapsKt). */
public final class MapUtils {
    private MapUtils() {
    }

    public static <K, V> Map<K, V> toMap(Pair<? extends K, ? extends V>[] pairs) {
        return MapsKt.toMap(pairs);
    }

    public static <K, V> Map<K, V> mapOf(Pair<? extends K, ? extends V>[] pairs) {
        return MapsKt.mapOf(pairs);
    }

    public static <K, V> V getValue(Map<K, ? extends V> map, K key) {
        // Unlike Map.get, this throws NoSuchElementException for an absent key unless the map was
        // built with a default value.
        return MapsKt.getValue(map, key);
    }

    public static int mapCapacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }

    public static int capacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }
}
