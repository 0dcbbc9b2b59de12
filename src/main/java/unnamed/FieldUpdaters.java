/*
 * Implements compare-and-set on three fields of a FutureState by locking on the target object.
 * Each comparison and write therefore happens as one step relative to other callers that lock the
 * same object. The two plain setters write WaiterNode fields without locking.
 */
package unnamed;

public final class FieldUpdaters extends AtomicFieldUpdater {
   @Override
   public final boolean compareAndSetFirst(FutureState target, Object expect, Object update) {
      synchronized(target) {
         // Compares by reference (==), not equals, so an equal but distinct object fails the swap.
         if(target.value == expect) {
            target.value = update;
            return true;
         }

         return false;
      }
   }

   @Override
   public final boolean compareAndSetSecond(FutureState target, ListenerNode expect, ListenerNode update) {
      synchronized(target) {
         if(target.listeners == expect) {
            target.listeners = update;
            return true;
         }

         return false;
      }
   }

   @Override
   public final boolean compareAndSetThird(FutureState target, WaiterNode expect, WaiterNode update) {
      synchronized(target) {
         if(target.waiters == expect) {
            target.waiters = update;
            return true;
         }

         return false;
      }
   }

   @Override
   public final void setFirst(WaiterNode node, Thread updateThread) {
      node.thread = updateThread;
   }

   @Override
   public final void setSecond(WaiterNode node, WaiterNode updateNode) {
      node.next = updateNode;
   }
}
