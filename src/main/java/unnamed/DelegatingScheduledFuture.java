/*
 * Presents two futures as one ScheduledFuture. The listenable future supplies the result, the done
 * and cancelled state, and listener registration. The scheduled future supplies only the remaining
 * delay and the ordering against other Delayed values. Cancelling goes to the listenable future
 * first and reaches the scheduled one only if that first cancel succeeds.
 */
package unnamed;

import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DelegatingScheduledFuture extends BaseQuery implements ScheduledFuture, ListenableFutureLike, Future {
    public final ListenableFutureBase delegateFuture;
    public final ScheduledFuture delegateScheduledFuture;

    public DelegatingScheduledFuture(ListenableFutureBase future, ScheduledFuture scheduledFuture) {
        super(10);
        this.delegateFuture = future;
        this.delegateScheduledFuture = scheduledFuture;
    }

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        this.delegateFuture.addListener(runnable, executor);
    }

    @Override
    public final boolean cancel(boolean z) {
        // When the listenable future refuses, for example because it has already completed, the
        // scheduled task is left untouched and false is returned.
        if (!cancelDelegate(z)) {
            return false;
        }
        // This call's own return value is ignored, so the result reflects only the listenable
        // future.
        this.delegateScheduledFuture.cancel(z);
        return true;
    }

    @Override
    public final int compareTo(Object obj) {
        // Passing an argument that is not a Delayed throws ClassCastException.
        return this.delegateScheduledFuture.compareTo((Delayed) obj);
    }

    public final boolean cancelDelegate(boolean z) {
        return this.delegateFuture.cancel(z);
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        return this.delegateFuture.get();
    }

    @Override
    public final Object get(long j, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegateFuture.get(j, timeUnit);
    }

    @Override
    public final long getDelay(TimeUnit timeUnit) {
        return this.delegateScheduledFuture.getDelay(timeUnit);
    }

    @Override
    public final boolean isCancelled() {
        return this.delegateFuture.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.delegateFuture.isDone();
    }

    /**
     * Exposes the listenable future, not the scheduled one, as the delegate.
     */
    @Override
    public final Object delegate() {
        return this.delegateFuture;
    }
}
