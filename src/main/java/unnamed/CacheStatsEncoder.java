/*
 * Serializes a LongPair of cache sizes as two long fields, currentCacheSizeBytes from first and
 * maxCacheSizeBytes from second, through a JsonValueWriter. The descriptors are built once in the
 * static block and shared by the single INSTANCE.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class CacheStatsEncoder implements ObjectEncoder {
    public static final CacheStatsEncoder INSTANCE = new CacheStatsEncoder();
    public static final FieldDescriptor currentCacheSize;
    public static final FieldDescriptor maxCacheSize;

    static {
        // Each descriptor carries an unmodifiable copy of a map from EventSource.class to an
        // EncoderFactory: the current size gets factory 1 and the max size gets factory 2.
        EncoderFactory encoderFactory = new EncoderFactory(1);
        HashMap hashMap = new HashMap();
        hashMap.put(EventSource.class, encoderFactory);
        currentCacheSize = new FieldDescriptor("currentCacheSizeBytes", Collections.unmodifiableMap(new HashMap(hashMap)));
        EncoderFactory encoderFactory2 = new EncoderFactory(2);
        HashMap hashMap2 = new HashMap();
        hashMap2.put(EventSource.class, encoderFactory2);
        maxCacheSize = new FieldDescriptor("maxCacheSizeBytes", Collections.unmodifiableMap(new HashMap(hashMap2)));
    }

    @Override
    public final void encode(java.lang.Object value, java.lang.Object context) throws IOException {
        LongPair longPair = (LongPair) value;
        JsonValueWriter jsonValueWriter = (JsonValueWriter) context;
        jsonValueWriter.writeLong(currentCacheSize, longPair.first);
        jsonValueWriter.writeLong(maxCacheSize, longPair.second);
    }
}
