// Stand-in for Crashlytics' core (Crashlytics is not served here): keeps the collection switch and the log lines it is given.
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class CrashReportingCore {
    public final DataCollectionArbiter dataCollection;
    /** Log lines recorded for the next report. */
    public final List<String> logLines = new ArrayList<>();

    public CrashReportingCore(Context context) {
        this.dataCollection = new DataCollectionArbiter(
                context.getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE));
    }

    public synchronized void log(String message) {
        logLines.add(System.currentTimeMillis() + " " + message);
    }
}
