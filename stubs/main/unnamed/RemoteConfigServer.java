// Stand-in for the Remote Config server (not served here): the values a run publishes; empty means nothing to fetch.
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RemoteConfigServer {
    /** Parameter key to value, as the run sets them. */
    public static final Map<String, String> values = new ConcurrentHashMap<>();

    private RemoteConfigServer() {
    }
}
