/*
 * Finds value lists stored under byte-prefix keys, joining the lists stored under the empty key
 * with those stored under a key's first five bytes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PrefixLookup {
    public static final RequestOutput EMPTY_KEY = RequestOutput.a(new byte[0]);
    public final HashMap prefixMap;

    public PrefixLookup(HashMap prefixMap) {
        this.prefixMap = prefixMap;
    }

    // Returns the values stored under the empty prefix and under the first five bytes of the key.
    public final Iterable getMatchingValues(byte[] keyBytes) {
        List emptyPrefixValues = (List) this.prefixMap.get(EMPTY_KEY);
        // Keys shorter than five bytes skip the prefix lookup, so a 3-byte key gets only the
        // empty-key values.
        List prefixValues = keyBytes.length >= 5 ? (List) this.prefixMap.get(new RequestOutput(keyBytes, 5 <= keyBytes.length ? 5 : keyBytes.length)) : null;
        if (emptyPrefixValues == null && prefixValues == null) {
            return new ArrayList();
        }
        if (emptyPrefixValues == null) {
            // Returns the stored list itself rather than a copy, so callers changing it would
            // change the map's contents.
            return prefixValues;
        }
        if (prefixValues == null) {
            return emptyPrefixValues;
        }
        return new ConcatenatedIterable(this, prefixValues, emptyPrefixValues);
    }
}
