/*
 * Blocks the calling thread, even the main thread, until a Play services Task completes or a time
 * limit passes. The continuation runs on a single private thread rather than on the main looper,
 * so the waiting thread does not have to deliver it itself. A shutdown hook registered when the
 * class loads runs ExecutorShutdownTask over that executor. The outcome is then read from the
 * task's own state, not from the latch.
 */
package unnamed;

import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

/** Awaits on Task by continuing on an Executor thread. */
public abstract class TaskAwaiter {

    /**
     * One worker thread and an unbounded queue run continuations in the order they arrive.
     * DiscardPolicy silently drops work the pool rejects, for example after shutdown. The
     * unconfigurable wrapper stops callers from changing the pool.
     */
    public static final ExecutorService EXECUTOR =
            Executors.unconfigurableExecutorService(
                    new ThreadPoolExecutor(
                            1,
                            1,
                            0L,
                            TimeUnit.MILLISECONDS,
                            new LinkedBlockingQueue<>(),
                            new CountingThreadFactory(new AtomicLong(1L)),
                            new ThreadPoolExecutor.DiscardPolicy()));

    static {
        // Passes the executor to ExecutorShutdownTask on a named thread that runs when the JVM
        // shuts down.
        Runtime.getRuntime()
                .addShutdownHook(
                        new Thread(
                                new ExecutorShutdownTask(EXECUTOR, 1),
                                "Crashlytics Shutdown Hook for "
                                        + "awaitEvenIfOnMainThread task continuation executor"));
    }

    public static void awaitEvenIfOnMainThread(Task task)
            throws InterruptedException, TimeoutException {
        // A count of 1 matches the single continuation registered below.
        final CountDownLatch latch = new CountDownLatch(1);

        // The continuation runs on EXECUTOR and receives the latch.
        task.continueWith(EXECUTOR, new MultiCallback(latch, 10));

        // The wait is shorter on the main thread (3000 ms rather than 4000 ms), where a blocked
        // thread also stalls the UI. An interrupt during the wait throws InterruptedException from
        // here.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            latch.await(3000, TimeUnit.MILLISECONDS);
        } else {
            latch.await(4000, TimeUnit.MILLISECONDS);
        }

        // The return value of await is ignored, and the task's state decides the result: success
        // returns normally with the result discarded, cancellation and failure throw, and a task
        // still running after the wait throws TimeoutException.
        if (task.isSuccessful()) {
            task.getResult();
        } else if (task.isCanceled()) {
            throw new CancellationException("Task is already canceled");
        } else if (task.isComplete()) {
            // A failed task is wrapped in IllegalStateException with the task's exception as the
            // cause.
            throw new IllegalStateException(task.getException());
        } else {
            throw new TimeoutException();
        }
    }
}
