/*
 * Reads string and boolean settings through a shared ConfigCache, trying its active store first
 * and then its default store, and records an access only when the active store supplied the value.
 * toMapList turns a JSON array of objects into a list of string maps. setPaused stops or resumes
 * the connection task held by the device cache: pausing cuts any open HTTP connection, and
 * resuming schedules an immediate reconnect when listeners are registered. The methods here use
 * only configCache and deviceCache of the stored dependencies.
 */
package unnamed;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteConfigClient {
    public final ApiClientConfig apiConfig;
    public final Executor executor;
    public final ConfigCacheStore activeStore;
    public final ConfigCacheStore fallbackStore;
    public final ConfigCacheStore defaultStore;
    public final HttpPolicyHolder httpPolicy;
    public final ConfigCache configCache;
    public final RequestFactory requestFactory;
    public final DeviceCache deviceCache;
    public final DeviceStore deviceStore;

    public RemoteConfigClient(ApiClientConfig apiConfig, Executor executor, ConfigCacheStore activeStore, ConfigCacheStore fallbackStore, ConfigCacheStore defaultStore, HttpPolicyHolder httpPolicy, ConfigCache configCache, RequestFactory requestFactory, DeviceCache deviceCache, DeviceStore deviceStore) {
        this.apiConfig = apiConfig;
        this.executor = executor;
        this.activeStore = activeStore;
        this.fallbackStore = fallbackStore;
        this.defaultStore = defaultStore;
        this.httpPolicy = httpPolicy;
        this.configCache = configCache;
        this.requestFactory = requestFactory;
        this.deviceCache = deviceCache;
        this.deviceStore = deviceStore;
    }

    /**
     * Each element must be a JSON object, or getJSONObject throws JSONException. Each object
     * becomes one HashMap of its keys to getString values, so key order is not kept. An empty
     * array yields an empty list; [{"a":"1"},{"b":"2"}] gives two one-entry maps.
     */
    public static ArrayList toMapList(JSONArray array) throws JSONException {
        ArrayList list = new ArrayList();
        for(int i = 0; i < array.length(); ++i) {
            HashMap map = new HashMap();
            JSONObject jsonObject = array.getJSONObject(i);
            Iterator iterator = jsonObject.keys();
            while(iterator.hasNext()) {
                Object key = iterator.next();
                map.put(((String)key), jsonObject.getString(((String)key)));
            }
            list.add(map);
        }
        return list;
    }

    /**
     * An active-store value counts only if it matches TRUE_PATTERN or FALSE_PATTERN, and then the
     * access is recorded with the store's cached data. An active value matching neither is ignored
     * and the default store decides: true only if its value matches TRUE_PATTERN, false for
     * anything else or when the key is absent there too. Default-store hits are not recorded.
     */
    public boolean getBoolean(String s) {
        boolean result;
        result = false;
        Pattern falsePattern = ConfigCache.FALSE_PATTERN;
        Pattern truePattern = ConfigCache.TRUE_PATTERN;
        ConfigCache cache = this.configCache;
        ConfigCacheStore store = cache.activeStore;
        String s1 = ConfigCache.getValue(store, s);
        if(s1 != null) {
            if(truePattern.matcher(s1).matches()) {
                cache.recordAccess(s, store.getCached());
                return true;
            }
            if(falsePattern.matcher(s1).matches()) {
                cache.recordAccess(s, store.getCached());
                return false;
            }
        }
        String s2 = ConfigCache.getValue(cache.defaultStore, s);
        if(s2 == null) {
            return false;
        }
        if(truePattern.matcher(s2).matches()) {
            result = true;
        }
        else {
            falsePattern.matcher(s2).matches();
        }
        return result;
    }

    /**
     * The active-store value wins and is recorded as an access; otherwise the default-store value
     * is returned unrecorded, or the empty string when neither store has the key, so null is never
     * returned.
     */
    public String getString(String s) {
        ConfigCache cache = this.configCache;
        ConfigCacheStore store = cache.activeStore;
        String s1 = ConfigCache.getValue(store, s);
        if(s1 != null) {
            cache.recordAccess(s, store.getCached());
            return s1;
        }
        String s2 = ConfigCache.getValue(cache.defaultStore, s);
        return s2 == null ? "" : s2;
    }

    /**
     * The cache monitor is taken first and task.lock inside it; the inner synchronized(cache) on
     * resume re-enters a monitor this thread already holds, which Java allows.
     */
    public void setPaused(boolean paused) {
        DeviceCache cache = this.deviceCache;
        synchronized(cache) {
            ConnectionTask task = (ConnectionTask)cache.connectionTask;
            synchronized(task.lock) {
                task.paused = paused;
                // The paused flag changes under task.lock, and when pausing, the current HTTP
                // connection, if any, is disconnected so an in-flight request stops.
                if(paused) {
                    HttpURLConnection connection = task.connection;
                    if(connection != null) {
                        connection.disconnect();
                    }
                }
            }
            // Resuming reconnects only when at least one listener is registered, using a delay of
            // 0 so the connection is scheduled at once.
            if(!paused) {
                synchronized(cache) {
                    if(!((LinkedHashSet)cache.listeners).isEmpty()) {
                        ((ConnectionTask)cache.connectionTask).scheduleConnection(0L);
                    }
                }
            }
        }
    }
}
