// Stand-in for Remote Config's parameter getter (Remote Config is not served here): activated value first, then the default.
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class ConfigParameterHandler {
    public static final Pattern VALUE_PATTERN = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    public static final Pattern FALSE_PATTERN = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    public final ConfigCache activatedCache;
    public final ConfigCache defaultsCache;
    /** Told of each activated value read, with the container it came from. */
    public final List<BiConsumer<String, ConfigContainer>> listeners = new CopyOnWriteArrayList<>();

    public ConfigParameterHandler(ConfigCache activatedCache, ConfigCache defaultsCache) {
        this.activatedCache = activatedCache;
        this.defaultsCache = defaultsCache;
    }

    public void notifyListeners(String key, ConfigContainer container) {
        if (container == null) {
            return;
        }
        for (BiConsumer<String, ConfigContainer> listener : listeners) {
            listener.accept(key, container);
        }
    }

    private static String valueOf(ConfigCache cache, String key) {
        ConfigContainer container = cache.getContainer();
        if (container == null) {
            return null;
        }
        JSONObject json = container.json;
        return json.has(key) ? json.optString(key, null) : null;
    }

    /** The activated value, else the default, else an empty string. */
    public String getString(String key) {
        String active = valueOf(activatedCache, key);
        if (active != null) {
            notifyListeners(key, activatedCache.getContainer());
            return active;
        }
        String byDefault = valueOf(defaultsCache, key);
        return byDefault == null ? "" : byDefault;
    }

    /** An activated value counts only when it reads as true or false; else the default; else false. */
    public boolean getBoolean(String key) {
        String active = valueOf(activatedCache, key);
        if (active != null) {
            if (VALUE_PATTERN.matcher(active).matches()) {
                notifyListeners(key, activatedCache.getContainer());
                return true;
            }
            if (FALSE_PATTERN.matcher(active).matches()) {
                notifyListeners(key, activatedCache.getContainer());
                return false;
            }
        }
        String byDefault = valueOf(defaultsCache, key);
        return byDefault != null && VALUE_PATTERN.matcher(byDefault).matches();
    }
}
