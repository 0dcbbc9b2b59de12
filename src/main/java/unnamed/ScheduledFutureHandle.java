/*
 * Adapts a ScheduledFuture to DisposableHandle. dispose cancels with mayInterruptIfRunning false,
 * so a run already in progress finishes but a pending one never starts.
 */
package unnamed;

public final class ScheduledFutureHandle implements kotlinx.coroutines.DisposableHandle {
   public final java.util.concurrent.ScheduledFuture future;

   public ScheduledFutureHandle(java.util.concurrent.ScheduledFuture future) {
      this.future = future;
   }

   @Override
   public void dispose() {
      this.future.cancel(false);
   }

   @Override
   public String toString() {
      return "DisposableFutureHandle[" + this.future + ']';
   }
}
