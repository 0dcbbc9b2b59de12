/*
 * Completion callback that, whatever the result, removes its key from the shared
 * PendingRegistry.pending map, sets its done flag and calls PendingRegistry.notifyIfEmpty once the
 * map is empty.
 */
package unnamed;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ResultCallback2 implements ResultListener {
   public final byte kind;
   public final String key;
   public final AtomicBoolean done;

   public ResultCallback2(String key, AtomicBoolean done, byte kind) {
      this.kind = kind;
      this.key = key;
      this.done = done;
   }

   @Override
   public final void onResult(Object result) {
      byte kind = this.kind;
      AtomicBoolean done = this.done;
      String key = this.key;
      // Both kind branches run the same steps; removal comes before the size check so this key's
      // own removal can bring the count to zero and trigger the notification.
      switch (kind) {
         case 0:
            HashMap pending = PendingRegistry.pending;
            pending.remove(key);
            done.set(true);
            if (pending.size() == 0) {
               PendingRegistry.notifyIfEmpty();
            }
            break;
         default:
            HashMap pendingOnError = PendingRegistry.pending;
            pendingOnError.remove(key);
            done.set(true);
            if (pendingOnError.size() == 0) {
               PendingRegistry.notifyIfEmpty();
            }
      }
   }
}
