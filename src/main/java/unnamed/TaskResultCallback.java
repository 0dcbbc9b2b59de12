/*
 * Routes query snapshot results according to kind. Kind 0 wraps a raw Snapshot into a
 * QuerySnapshot for the stored EventListener and hands it, or the error, to a nested
 * TaskResultCallback. Any other kind settles a result TaskCompletionSource. An error fails that
 * source. A value first waits for the registration task, removes that listener registration and
 * then completes the source with the snapshot.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.ExecutionException;

public final class TaskResultCallback implements ResultCallback {
   public final int kind;
   public final Object first;
   public final Object second;

   public TaskResultCallback(int kind, Object first, Object second) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final void onResult(Object value, ListenerException error) {
      switch(this.kind) {
      case 0:
         EventListener listener = (EventListener)this.first;
         TaskResultCallback next = (TaskResultCallback)this.second;
         Snapshot snapshot = (Snapshot)value;
         if (error != null) {
            next.onResult((Object)null, error);
         } else {
            // A null error must arrive with a snapshot; otherwise checkState fails with this
            // message.
            AnimationBase.checkState(snapshot != null, "Got event without value or error set");
            next.onResult(new QuerySnapshot(listener, snapshot, listener.owner), (ListenerException)null);
         }

         return;
      default:
         TaskCompletionSource resultSource = (TaskCompletionSource)this.first;
         TaskCompletionSource registrationSource = (TaskCompletionSource)this.second;
         QuerySnapshot querySnapshot = (QuerySnapshot)value;
         if (error != null) {
            resultSource.setException(error);
         } else {
            try {
               ((ListenerRegistration)Tasks.await(registrationSource.getTask())).remove();
               SnapshotMetadata metadata = querySnapshot.metadata;
               resultSource.setResult(querySnapshot);
            } catch (ExecutionException e) {
               String message = "INTERNAL ASSERTION FAILED: ".concat("Failed to register a listener for a query result");
               AssertionError assertion = new AssertionError(message);
               assertion.initCause(e);
               throw assertion;
            } catch (InterruptedException e) {
               // The interrupt flag is restored before throwing, so code further up can still see
               // the interruption.
               Thread.currentThread().interrupt();
               String message = "INTERNAL ASSERTION FAILED: ".concat("Failed to register a listener for a query result");
               AssertionError assertion = new AssertionError(message);
               assertion.initCause(e);
               throw assertion;
            }
         }

      }
   }
}
