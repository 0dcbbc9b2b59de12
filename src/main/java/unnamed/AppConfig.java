package unnamed;

import com.google.android.gms.tasks.Task;

import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;

public abstract class AppConfig {
    public static final Map defaults;
    public static Callback2 callback;
    public static Task task;

    public static final AnalyticsHolder2 remoteConfig;

    static {
        // Default values for the remote config keys; defaults maps each key below to the value
        // given here.
        ConfigEntry[] pairs = new ConfigEntry[10];
        pairs[0] = new ConfigEntry("price_text", "USD$ 7.99");
        pairs[1] = new ConfigEntry("discount_text", "SAVE 50%");
        pairs[2] = new ConfigEntry("full_price_text", "Full price: US$ 15.99");
        pairs[3] = new ConfigEntry("ends_soon", Boolean.TRUE);
        pairs[4] = new ConfigEntry("new_message", Boolean.FALSE);
        pairs[5] = new ConfigEntry("new_message_text", "");
        pairs[6] = new ConfigEntry("force_update_version_33", 1);
        pairs[7] = new ConfigEntry("rustore_redirect", Boolean.TRUE);
        pairs[8] = new ConfigEntry("rustore_redirect_by_country", Boolean.FALSE);
        pairs[9] = new ConfigEntry("rustore_url", "https://www.rustore.ru/catalog/app/com.example.bluetooth_codec_converter");

        defaults = MapBuilder.of(pairs);
        remoteConfig = new AnalyticsHolder2(new LazyParams(17));
    }

    // Prefers the activated value (and reports its use), then the defaults, then 0.
    public static long getForceUpdateVersion() {
        ConfigParameterHandler handler = AppConfig.getConfigComponent().handler;
        ConfigCache activatedCache = handler.activatedCache;
        ConfigContainer activated = activatedCache.getContainer();
        Long defaultValue = null;
        Long activatedValue;
        if (activated != null) {
            try {
                // getLong throws when the key is missing or not numeric, so a bad activated value
                // falls back to the defaults instead of failing.
                activatedValue = activated.json.getLong("force_update_version_33");
            } catch (JSONException e) {
                activatedValue = null;
            }
        } else {
            activatedValue = null;
        }
        if (activatedValue != null) {
            // Listeners are told only when the activated value is used; returning a default or 0
            // sends no notification.
            handler.notifyListeners("force_update_version_33", activatedCache.getContainer());
            return activatedValue;
        }
        ConfigContainer defaultsContainer = handler.defaultsCache.getContainer();
        if (defaultsContainer != null) {
            try {
                defaultValue = defaultsContainer.json.getLong("force_update_version_33");
            } catch (JSONException e) {
                // Missing or non-numeric value: fall through to 0.
            }
        }
        if (defaultValue != null) {
            return defaultValue;
        }
        // Reads the handler's static pattern; the value itself is unused.
        Pattern pattern = ConfigParameterHandler.VALUE_PATTERN;
        return 0L;
    }

    /**
     * Casts whatever remoteConfig holds, so a value of another type fails here with
     * ClassCastException.
     */
    public static RemoteConfigClient getConfigComponent() {
        return (RemoteConfigClient) remoteConfig.getValue();
    }
}
