package unnamed;

import java.util.Map;

/** Puts two key/value pairs into a map in one call (the shape the HCI command table is built with). */
public final class BuilderSupport {
    private BuilderSupport() {
    }

    public static void putTwo(Object key1, Map map, Object value1, Object key2, Object value2) {
        map.put(key1, value1);
        map.put(key2, value2);
    }
}
