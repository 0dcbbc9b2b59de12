package unnamed;

import kotlinx.coroutines.Job;

public interface JobHandle extends Disposable {
    boolean cancel(Throwable cause);

    Job getParent();
}
