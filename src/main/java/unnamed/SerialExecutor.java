/*
 * Runs work one piece at a time, in one of two modes chosen by the constructor. Mode 0 wraps an
 * ExecutorService: submit and postTask chain each job onto the previous Task under a lock, so jobs
 * finish in order, while execute passes work straight to the service. Mode 1 wraps an
 * uncaught-exception handler: execute queues a runnable and drains the queue on the calling
 * thread, and an atomic owner reference lets only one thread drain at a time. The fields hold
 * different types in each mode, so each method works only in its own mode.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class SerialExecutor implements Executor {
    public final int mode;
    /**
     * In mode 0, the last Task in the chain; in mode 1, the thread currently draining, or null.
     */
    public Object current;
    public final Object queue;
    public final Object target;

    public SerialExecutor(ExecutorService executorService) {
        this.mode = 0;
        this.queue = new Object();
        this.current = Tasks.forResult(null);
        this.target = executorService;
    }

    public void drainQueue() {
        ConcurrentLinkedQueue concurrentLinkedQueue = (ConcurrentLinkedQueue) this.queue;
        AtomicReference atomicReference = (AtomicReference) this.current;
        // The outer loop checks the queue again after releasing it, which catches a runnable added
        // after the last poll by a thread that found the claim still held.
        do {
            Thread currentThread = Thread.currentThread();
            // Draining is claimed by swapping in this thread; if another thread holds the claim,
            // return and let that thread run the new work, and if the swap failed but the value is
            // now null, retry.
            while (!atomicReference.compareAndSet(null, currentThread)) {
                if (atomicReference.get() != null) {
                    return;
                }
            }
            try {
                while (true) {
                    Runnable runnable = (Runnable) concurrentLinkedQueue.poll();
                    if (runnable == null) {
                        break;
                    }
                    // A runnable that throws is passed to the handler, and the loop goes on to the
                    // next one.
                    try {
                        runnable.run();
                    } catch (Throwable th) {
                        ((Thread.UncaughtExceptionHandler) this.target).uncaughtException(Thread.currentThread(), th);
                    }
                }
            } finally {
                // Released in finally, so an exception from the handler cannot leave the executor
                // claimed.
                atomicReference.set(null);
            }
        } while (!concurrentLinkedQueue.isEmpty());
    }

    public void enqueue(Runnable runnable) {
        ConcurrentLinkedQueue concurrentLinkedQueue = (ConcurrentLinkedQueue) this.queue;
        CoroutineUtils.checkNotNull(runnable, "runnable is null");
        concurrentLinkedQueue.add(runnable);
    }

    public ScheduledHandle schedule(Runnable runnable, long delay, TimeUnit timeUnit, ScheduledExecutorService scheduledExecutorService) {
        // The returned handle pairs the cancellable wrapper with the future from the given
        // scheduler.
        CancellableRunnable cancellable = new CancellableRunnable(runnable);
        return new ScheduledHandle(cancellable, scheduledExecutorService.schedule(new DispatchRunnable(this, cancellable, runnable, 10), delay, timeUnit));
    }

    public Task postTask(Runnable runnable) {
        Task continueWithTask;
        synchronized (this.queue) {
            // Chaining under the lock keeps two callers from both continuing from the same Task
            // and running in parallel.
            continueWithTask = ((Task) this.current).continueWithTask((ExecutorService) this.target, new TaskContinuation(runnable, 10));
            this.current = continueWithTask;
        }
        return continueWithTask;
    }

    public Task submit(Callable callable) {
        Task continueWithTask;
        synchronized (this.queue) {
            continueWithTask = ((Task) this.current).continueWithTask((ExecutorService) this.target, new TaskContinuation(callable, 9));
            this.current = continueWithTask;
        }
        return continueWithTask;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                ((ExecutorService) this.target).execute(runnable);
                return;
            default:
                // Queued before draining, so a thread that is already draining picks it up if this
                // thread cannot claim the queue.
                enqueue(runnable);
                drainQueue();
                return;
        }
    }

    public SerialExecutor(Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.mode = 1;
        this.queue = new ConcurrentLinkedQueue();
        this.current = new AtomicReference();
        this.target = uncaughtExceptionHandler;
    }

    public void checkOnSerialExecutor() {
        // Passes only on the thread that is currently draining in mode 1.
        CoroutineUtils.checkStateWithMessage("Not called from the SynchronizationContext", Thread.currentThread() == ((AtomicReference) this.current).get());
    }
}
