/*
 * Single-thread scheduled executor that reports task failures to callbacks.owner.handleError;
 * close shuts it down and blocks until it terminates.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class CallbackExecutor extends ScheduledThreadPoolExecutor implements AutoCloseable {
    public final SerialFirestoreExecutor callbacks;

    public CallbackExecutor(SerialFirestoreExecutor outer, ThreadFactoryImpl factory) {
        super(1, factory);
        this.callbacks = outer;
    }

    @Override
    public final void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // Tasks submitted through submit or schedule are wrapped in futures that keep their
        // exception, so t is null and the cause has to be fetched with get; the isDone check
        // avoids blocking on a periodic task that is still scheduled.
        if (t == null && (r instanceof Future)) {
            Future future = (Future) r;
            try {
                boolean isDone = future.isDone();
                if (isDone) {
                    future.get();
                }
            } catch (CancellationException unused) {
            } catch (ExecutionException e) {
                // The task's own exception is the cause; cancellation is not reported, and an
                // interrupt while reading the result is re-asserted.
                t = e.getCause();
            } catch (InterruptedException unused2) {
                Thread.currentThread().interrupt();
            }
        }
        if (t != null) {
            callbacks.owner.handleError(t);
        }
    }

    @Override
    public final void close() {
        ExecutorService executorService = this;
        if (executorService != ForkJoinPool.commonPool()) {
            boolean terminated = isTerminated();
            if (!terminated) {
                shutdown();
                boolean interrupted = false;
                // Waits in one-day slices until terminated; the first interrupt triggers
                // shutdownNow, later ones are absorbed, and the interrupt flag is restored once
                // waiting ends.
                while (!terminated) {
                    try {
                        terminated = awaitTermination(1L, TimeUnit.DAYS);
                    } catch (InterruptedException unused) {
                        if (!interrupted) {
                            shutdownNow();
                            interrupted = true;
                        }
                    }
                }
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
}
