/*
 * A completion listener that writes one line under the tag APP: on success it logs the task's
 * Boolean result, and on failure it logs the exception as a warning.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** Logs how the start-up Remote Config fetch and activation ended. */
public final class FetchCompletionCallback implements OnCompleteListener<Boolean> {
    public final int kind;

    public FetchCompletionCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        ForwardingLogger log = AppLogs.logger;
        // Sets the tag on the shared AppLogs.logger just before logging, so this line is written
        // under APP.
        log.setTag("APP");
        if (task.isSuccessful()) {
            // getResult is read only after isSuccessful, because a failed Task throws from
            // getResult.
            log.info("RemoteConfig fetched, activated=%s", task.getResult());
        } else {
            log.warn(task.getException(), "RemoteConfig fetch failed");
        }
    }
}
