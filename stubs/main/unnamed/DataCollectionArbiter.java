// Stand-in for Crashlytics' data-collection switch (Crashlytics is not served here).
package unnamed;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class DataCollectionArbiter {
    public final SharedPreferences preferences;
    public final Object lock = new Object();
    /** Set by the app; when null the stored preference decides. */
    public Boolean collectionOverride;
    public TaskCompletionSource<Void> collectionTask = new TaskCompletionSource<>();
    public boolean collectionTaskSet;

    public DataCollectionArbiter(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** The override when set, else the stored choice, else on. */
    public boolean isCollectionEnabled() {
        if (collectionOverride != null) {
            return collectionOverride;
        }
        return preferences.getBoolean("firebase_crashlytics_collection_enabled", true);
    }
}
