// Stand-in for Remote Config's config container (Remote Config is not served here): parameter values and fetch time.
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigContainer {
    public final JSONObject json;
    public final long fetchTime;

    public ConfigContainer(JSONObject json, long fetchTime) {
        this.json = json;
        this.fetchTime = fetchTime;
    }

    public String toFileText() throws JSONException {
        return new JSONObject().put("configs", json).put("fetch_time", fetchTime).toString();
    }

    public static ConfigContainer fromFileText(String text) throws JSONException {
        JSONObject object = new JSONObject(text);
        return new ConfigContainer(object.getJSONObject("configs"), object.getLong("fetch_time"));
    }
}
