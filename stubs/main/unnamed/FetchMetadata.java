// Stand-in for Remote Config's fetch metadata (Remote Config is not served here): settings and last fetch time.
package unnamed;

import android.content.SharedPreferences;

public final class FetchMetadata {
    public final SharedPreferences preferences;

    public FetchMetadata(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public long lastFetchTime() {
        return preferences.getLong("last_fetch_time_in_millis", -1L);
    }

    public void setLastFetchTime(long time) {
        preferences.edit().putLong("last_fetch_time_in_millis", time).apply();
    }
}
