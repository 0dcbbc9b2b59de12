package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.AndroidViewModel;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.Job;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The latency test screen's state: the run's state, the measurement history (kept in the
 * preferences under "entries"), and whether the history and instructions cards are expanded.
 */
public final class LatencyViewModel extends AndroidViewModel {
    public final Context context;
    public final SharedPreferences prefs;

    /** Headset and codec of the run in progress, captured when it starts. */
    public String codecName;
    public String deviceName;
    public Job measurementJob;

    public final MutableState latencyState = new MutableState(LatencyIdle.INSTANCE);
    public final MutableState entries;
    public final MutableState historyExpanded;
    public final MutableState instructionsExpanded;

    public LatencyViewModel(Application application) {
        super(application);
        this.context = application;
        this.prefs = application.getSharedPreferences("latency_test", Context.MODE_PRIVATE);
        this.entries = new MutableState(readEntries(prefs.getString("entries", null)));
        this.historyExpanded = new MutableState(prefs.getBoolean("expanded", false));
        this.instructionsExpanded = new MutableState(prefs.getBoolean("instr_expanded", true));
    }

    /** Stops a running measurement; the screen goes back to idle. */
    public final void stop() {
        Job job = measurementJob;
        if (job != null && job.isActive()) {
            job.cancel(null);
            latencyState.setValue(LatencyIdle.INSTANCE);
        }
    }

    /** Adds a finished run of the captured headset and codec to the history, newest first. */
    public final void addEntry(int latencyMs) {
        List<LatencyHistoryEntry> list = new ArrayList<>();
        list.add(new LatencyHistoryEntry(deviceName, codecName, latencyMs, System.currentTimeMillis()));
        list.addAll((List<LatencyHistoryEntry>) entries.getValue());
        entries.setValue(list);
        JSONArray array = new JSONArray();
        try {
            for (LatencyHistoryEntry entry : list) {
                array.put(new JSONObject().put("device", entry.deviceName).put("codec", entry.codec)
                        .put("ms", entry.latencyMs).put("time", entry.timestamp));
            }
        } catch (JSONException e) {
            return;
        }
        prefs.edit().putString("entries", array.toString()).apply();
    }

    private static List<LatencyHistoryEntry> readEntries(String json) {
        List<LatencyHistoryEntry> list = new ArrayList<>();
        if (json == null) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                list.add(new LatencyHistoryEntry(item.getString("device"), item.getString("codec"),
                        item.getInt("ms"), item.getLong("time")));
            }
        } catch (JSONException e) {
            // Unreadable history starts empty.
            list.clear();
        }
        return list;
    }
}
