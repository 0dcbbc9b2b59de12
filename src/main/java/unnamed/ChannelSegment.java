/*
 * One block of channel slots, stored in a single AtomicReferenceArray with two cells per slot: the
 * element at index*2 and the state at index*2+1. tryResume turns a combined index into a slot plus
 * a side, then loops on that slot's state. It either claims a waiting continuation or select
 * waiter by compare-and-set, clears the element of an already resumed slot, or fails on a state it
 * does not expect. A claimed slot goes to finishSlot, which reports receiver-side slots to the
 * channel by absolute position before marking the segment removed.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ChannelSegment extends SegmentBase {
   public final ChannelImpl channel;
   public final AtomicReferenceArray states;

   public ChannelSegment(long id, ChannelSegment prev, ChannelImpl channel, int pointers) {
      super(id, prev, pointers);
      this.channel = channel;
      // The array is twice the segment size because every slot uses two cells.
      this.states = new AtomicReferenceArray(ChannelConstants.SEGMENT_SIZE * 2);
   }

   @Override
   public final int getSegmentSize() {
      return ChannelConstants.SEGMENT_SIZE;
   }

   @Override
   public final void tryResume(int index, CoroutineContext context) {
      int size = ChannelConstants.SEGMENT_SIZE;
      // indices past the segment size refer to the sender side
      boolean isSender = index >= size;
      if (isSender) {
         // For a segment size of 32, index 35 becomes slot 3 with isSender true.
         index -= size;
      }

      // the stored element is read but not used further
      this.states.get(index * 2);

      while (true) {
         java.lang.Object state = this.getState(index);
         if (!(state instanceof CancellableContinuationKey) && !(state instanceof SelectWaiter)) {
            if (state != ChannelConstants.STATE_RESUMED_START && state != ChannelConstants.STATE_RESUMED_END) {
               if (state == ChannelConstants.STATE_BROKEN || state == ChannelConstants.STATE_CANCELLED) {
                  continue;
               }

               if (state != ChannelConstants.STATE_IDLE && state != ChannelConstants.STATE_EMPTY && state != ChannelConstants.STATE_CLOSED) {
                  StateErrors.fail(state, "unexpected state: ");
                  return;
               }
            } else {
               // A slot that was already resumed only has its element cleared.
               this.setElement(index, null);
            }
         } else {
            // A failed swap means another thread changed the state first, so the loop reads it
            // again.
            if (!this.casState(index, state, isSender ? ChannelConstants.STATE_RESUMED_START : ChannelConstants.STATE_RESUMED_END)) {
               continue;
            }

            this.setElement(index, null);
            // Passing !isSender means only receiver-side slots are reported to the channel.
            this.finishSlot(index, !isSender);
         }

         return;
      }
   }

   public final boolean casState(int index, java.lang.Object expected, java.lang.Object newState) {
      // The state of a slot always sits in the odd cell just after its element.
      int i = index * 2 + 1;
      AtomicReferenceArray array;
      do {
         array = this.states;
         if (array.compareAndSet(i, expected, newState)) {
            return true;
         }
      } while(array.get(i) == expected);

      return false;
   }

   public final java.lang.Object getState(int index) {
      return this.states.get(index * 2 + 1);
   }

   public final void finishSlot(int index, boolean removed) {
      if (removed) {
         // The absolute position is id * SEGMENT_SIZE + index; for example, segment 2 of size 32
         // with slot 5 gives 69.
         this.channel.resumeAt((long)index + this.id * (long)ChannelConstants.SEGMENT_SIZE);
      }

      this.markRemoved();
   }

   public final void setElement(int index, java.lang.Object newItem) {
      this.states.set(index * 2, newItem);
   }

   public final void setStateAt(int index, java.lang.Object newState) {
      this.states.set(index * 2 + 1, newState);
   }
}
