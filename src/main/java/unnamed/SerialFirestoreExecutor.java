/*
 * Executor backed by one daemon thread named FirestoreWorker, made by the default thread factory
 * to run a WorkerTask bound to this object. A WorkerExceptionHandler receives uncaught errors from
 * that thread. Commands are passed to a CallbackExecutor built with the same task and a
 * three-second keep-alive.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class SerialFirestoreExecutor implements Executor {

    public final WorkerQueue owner;

    public final CallbackExecutor executor;

    public final Thread thread;

    public SerialFirestoreExecutor(WorkerQueue parent) {
        this.owner = parent;
        WorkerTask task = new WorkerTask(this);
        Thread workerThread = Executors.defaultThreadFactory().newThread(task);
        this.thread = workerThread;
        workerThread.setName("FirestoreWorker");
        workerThread.setDaemon(true);
        WorkerExceptionHandler uncaughtExceptionHandler = new WorkerExceptionHandler(this);
        workerThread.setUncaughtExceptionHandler(uncaughtExceptionHandler);
        CallbackExecutor callbackExecutor = new CallbackExecutor(this, task);
        this.executor = callbackExecutor;
        callbackExecutor.setKeepAliveTime(3L, TimeUnit.SECONDS);
    }

    @Override
    public final synchronized void execute(Runnable command) {
        // execute is synchronized, so submissions on one instance reach the CallbackExecutor one
        // at a time.
        this.executor.execute(command);
    }
}
