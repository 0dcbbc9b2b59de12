/*
 * Read-only iterator over a RingBuffer that copies the buffer's size and head at construction and
 * then walks exactly that many slots, wrapping at capacity. hasNext computes and caches the next
 * element; next hands out the cached one and resets the state so the following call advances
 * again.
 */
package unnamed;

import java.util.Iterator;

public final class RingBufferIterator implements Iterator, IteratorMarker {
   // 0 = not computed, 1 = value ready, 2 = exhausted, 3 = computing / failed
   public byte state;
   public Object nextValue;
   public final RingBuffer queue;
   public int remaining;
   public int index;

   public RingBufferIterator(RingBuffer queue) {
      this.queue = queue;
      this.remaining = queue.size;
      this.index = queue.head;
   }

   public final boolean advance() {
      // Set to 3 first so that if reading the slot throws, the iterator stays in the failed state.
      this.state = 3;
      int remaining = this.remaining;
      if (remaining == 0) {
         this.state = 2;
         return false;
      } else {
         RingBuffer queue = this.queue;
         Object[] elements = queue.elements;
         int index = this.index;
         this.nextValue = elements[index];
         this.state = 1;
         // Wraps around the array: with capacity 4, head 3 and size 2 the slots read are 3 then 0.
         this.index = (index + 1) % queue.capacity;
         this.remaining = remaining - 1;
         return true;
      }
   }

   @Override
   public final boolean hasNext() {
      byte state = this.state;
      if (state != 0) {
         boolean ready = true;
         if (state != 1) {
            if (state == 2) {
               return false;
            } else {
               ArrayUtils.throwIllegalState("hasNext called when the iterator is in the FAILED state.");
               return false;
            }
         } else {
            return ready;
         }
      } else {
         return this.advance();
      }
   }

   @Override
   public final Object next() {
      byte state = this.state;
      if (state == 1) {
         this.state = 0;
         return this.nextValue;
      } else if (state != 2 && this.advance()) {
         this.state = 0;
         return this.nextValue;
      } else {
         // Reached in state 2, or when advance finds nothing left.
         Errors.throwNoSuchElement();
         return null;
      }
   }

   @Override
   public final void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }
}
