/*
 * Disposable handle that can cancel with a cause and report its parent Job.
 */
package unnamed;

import kotlinx.coroutines.Job;

public interface JobHandle extends kotlinx.coroutines.DisposableHandle {
    boolean cancel(Throwable cause);

    Job getParent();
}
