// Stand-in for Remote Config's instance access (Remote Config is not served here): one client per process.
package unnamed;

import com.google.android.gms.tasks.Task;

public final class RemoteConfigManager {
    private static RemoteConfig client;
    /** The running fetch-and-activate. */
    public static volatile Task<?> fetchTask;

    private RemoteConfigManager() {
    }

    public static synchronized RemoteConfig client() {
        if (client == null) {
            client = new RemoteConfig(AppContextHolder.context.getApplicationContext());
        }
        return client;
    }
}
