// Stand-in for the Remote Config client (Remote Config is not served here): fetched, activated and default values.
package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class RemoteConfig {
    public final Executor executor;
    public final FetchHandler fetchHandler;
    public final ConfigCache fetchedCache;
    public final ConfigCache activatedCache;
    public final ConfigCache defaultsCache;

    public RemoteConfig(Context context) {
        this.executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "remote-config");
            thread.setDaemon(true);
            return thread;
        });
        this.fetchedCache = new ConfigCache(context, "fetch");
        this.activatedCache = new ConfigCache(context, "activate");
        this.defaultsCache = new ConfigCache(context, "defaults");
        FetchMetadata metadata = new FetchMetadata(context.getSharedPreferences("frc_metadata", Context.MODE_PRIVATE));
        this.fetchHandler = new FetchHandler(metadata, fetchedCache, executor);
    }

    /** Makes the fetched values the active ones; true when they are newer than the active ones. */
    public Task<Boolean> activate() {
        try {
            ConfigContainer fetched = fetchedCache.getContainer();
            ConfigContainer active = activatedCache.getContainer();
            if (fetched == null || (active != null && fetched.fetchTime <= active.fetchTime)) {
                return Tasks.forResult(false);
            }
            activatedCache.put(fetched);
            fetchedCache.clear();
            return Tasks.forResult(true);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
