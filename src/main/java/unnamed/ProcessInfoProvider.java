/*
 * Supplies process details for analytics maps. It holds a process tag, a session id and process
 * info, each in an AnalyticsHolder2 read through getValue. addProcessInfo adds an entry keyed by
 * the tag, holding the current pid and the process info.
 */
package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ProcessInfoProvider {
    public final Context context;

    public final AnalyticsHolder2 processTag;
    public final AnalyticsHolder2 sessionId;
    public final AnalyticsHolder2 processInfo;
    public boolean initialized;
    public final int pid;

    public ProcessInfoProvider(Context context, TaskExecutor executor) {
        context.getClass();
        executor.getClass();

        this.context = context;
        this.processTag = new AnalyticsHolder2(new ProcessValueSupplier(this, 0));
        this.pid = android.os.Process.myPid();
        this.processInfo = new AnalyticsHolder2(new CapturedAction(executor, 15));
        this.sessionId = new AnalyticsHolder2(new ProcessValueSupplier(this, 1));
    }

    public final String getProcessTag() {
        return (String) this.processTag.getValue();
    }

    public final Map addProcessInfo(Map data) {
        AnalyticsHolder2 processInfo = this.processInfo;
        if (data != null) {
            // Copy keeps the caller's map unchanged; an existing entry under the same tag is
            // replaced by put.
            LinkedHashMap contexts = new LinkedHashMap(data);
            contexts.put(this.getProcessTag(),
                    new ProcessData(android.os.Process.myPid(), (String) processInfo.getValue()));
            return r42.e0((Map) contexts);
        } else {
            // With no input map, a one-entry immutable map is returned.
            return Collections.singletonMap(this.getProcessTag(),
                    new ProcessData(android.os.Process.myPid(), (String) processInfo.getValue()));
        }
    }
}
