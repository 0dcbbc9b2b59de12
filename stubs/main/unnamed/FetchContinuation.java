// Stand-in for Remote Config's fetch step (Remote Config is not served here): fetch after reading the cache.
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.Map;

public final class FetchContinuation implements Continuation<ConfigContainer, Task<Void>> {
    private final FetchHandler handler;
    private final long minimumFetchIntervalSeconds;
    private final Map<String, String> headers;

    public FetchContinuation(FetchHandler handler, long minimumFetchIntervalSeconds, Map<String, String> headers) {
        this.handler = handler;
        this.minimumFetchIntervalSeconds = minimumFetchIntervalSeconds;
        this.headers = headers;
    }

    @Override
    public Task<Void> then(Task<ConfigContainer> cached) {
        return handler.fetchIfCacheExpired(cached, minimumFetchIntervalSeconds, headers);
    }
}
