/*
 * Wraps a TaskBody so an owner thread can be recorded through AbstractOwnableSynchronizer;
 * toString shows the wrapped task.
 */
package unnamed;

import java.util.concurrent.locks.AbstractOwnableSynchronizer;

public final class OwnedTask extends AbstractOwnableSynchronizer implements Runnable {
    public final TaskBody task;

    public OwnedTask(TaskBody task) {
        this.task = task;
    }

    /**
     * The recorded thread is readable back through getExclusiveOwnerThread.
     */
    public final void setOwner(Thread thread) {
        this.setExclusiveOwnerThread(thread);
    }

    @Override
    public final void run() {
    }

    @Override
    public final String toString() {
        return this.task.toString();
    }
}
