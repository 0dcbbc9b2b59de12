/*
 * Builds, once at class load, a shared EncoderConfig that maps seven classes to their encoder
 * singletons. The static block fills one map with class-to-encoder pairs, copies both local maps
 * into fresh HashMaps, stores the copies on a new config and publishes it through TYPE_ADAPTERS.
 */
package unnamed;

import java.util.HashMap;

public abstract class AdapterRegistry {
    public static final EncoderConfig TYPE_ADAPTERS;

    static {
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        hashMap.put(AdapterRegistry.class, RegistryEncoder.INSTANCE);
        // hashMap2 never receives an entry, so each remove on it changes nothing and the secondary
        // map ends up empty.
        hashMap2.remove(AdapterRegistry.class);
        hashMap.put(SourceMetrics.class, SourceMetricsEncoder.INSTANCE);
        hashMap2.remove(SourceMetrics.class);
        hashMap.put(StorageStats.class, StorageStatsEncoder.INSTANCE);
        hashMap2.remove(StorageStats.class);
        hashMap.put(LogEvent2.class, LogEventEncoder.INSTANCE);
        hashMap2.remove(LogEvent2.class);
        hashMap.put(DroppedEvents.class, DroppedEventsEncoder.INSTANCE);
        hashMap2.remove(DroppedEvents.class);
        hashMap.put(GlobalStats.class, GlobalStatsEncoder.INSTANCE);
        hashMap2.remove(GlobalStats.class);
        // Keys are classes, so a second put for the same class would replace the earlier encoder.
        hashMap.put(LongPair.class, CacheStatsEncoder.INSTANCE);
        hashMap2.remove(LongPair.class);
        // The config gets copies, so any later change to the local maps would not reach it.
        HashMap hashMap3 = new HashMap(hashMap);
        HashMap hashMap4 = new HashMap(hashMap2);
        EncoderConfig encoderConfig = new EncoderConfig();
        encoderConfig.primaryEncoders = hashMap3;
        encoderConfig.secondaryEncoders = hashMap4;
        TYPE_ADAPTERS = encoderConfig;
    }
}
