/*
 * Slot that one allocation can hold at a time: allocate claims it when it is empty, and free
 * empties it again.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class OneShotSlot extends SlotBase {
    public final AtomicReference value = new AtomicReference(null);

    @Override // unnamed.SlotBase
    public final boolean allocate(SlotAllocator allocator) {
        AtomicReference atomicReference = this.value;
        // Equality.NONE marks the slot as taken; a slot already taken makes allocate return false.
        if (atomicReference.get() == null) {
            atomicReference.set(Equality.NONE);
            return true;
        }
        return false;
    }

    @Override // unnamed.SlotBase
    public final Continuation2[] free(SlotAllocator allocator) {
        this.value.set(null);
        return CoroutineUtils.EMPTY_CONTINUATIONS;
    }
}
