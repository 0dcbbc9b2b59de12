// Stand-in for Remote Config's fetch-result step (Remote Config is not served here): the fetch's own result is dropped.
package unnamed;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class TaskStep implements SuccessContinuation<Void, Void> {
    public final int kind;

    public TaskStep(int kind) {
        this.kind = kind;
    }

    @Override
    public Task<Void> then(Void result) {
        return Tasks.forResult(null);
    }
}
