// Stand-in for Remote Config's fetch handler (Remote Config is not served here): fetches RemoteConfigServer's values.
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class FetchHandler {
    public final FetchMetadata metadata;
    public final HashMap<String, String> customHeaders = new HashMap<>();
    /** The fetched (not yet activated) values. */
    public final ConfigCache configCache;
    public final Executor executor;

    public FetchHandler(FetchMetadata metadata, ConfigCache configCache, Executor executor) {
        this.metadata = metadata;
        this.configCache = configCache;
        this.executor = executor;
    }

    /**
     * Fetches unless the last fetch is younger than the interval and its values are still cached.
     * A server with no values gives nothing new.
     */
    public Task<Void> fetchIfCacheExpired(Task<ConfigContainer> cached, long minimumFetchIntervalSeconds,
            Map<String, String> headers) {
        long now = System.currentTimeMillis();
        long last = metadata.lastFetchTime();
        boolean fresh = cached.isSuccessful() && cached.getResult() != null && last >= 0
                && now - last < minimumFetchIntervalSeconds * 1000L;
        if (fresh) {
            return Tasks.forResult(null);
        }
        try {
            Map<String, String> served = new HashMap<>(RemoteConfigServer.values);
            metadata.setLastFetchTime(now);
            if (!served.isEmpty()) {
                configCache.put(new ConfigContainer(new JSONObject(served), now));
            }
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
