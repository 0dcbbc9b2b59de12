/*
 * Linked segment whose single volatile int packs a pointer count in the upper 16 bits and a
 * cleaned-slot count in the lower bits. The segment counts as removed when that int equals the
 * segment size and it has a next segment. Equality means there are no pointers and every slot is
 * cleaned.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import sun.misc.Unsafe;

public abstract class ConcurrentSegment extends LinkedSegment implements SlotOwner {
    public static final AtomicIntegerFieldUpdater UPDATER = AtomicIntegerFieldUpdater.newUpdater(ConcurrentSegment.class, "cleanedAndPointers$volatile");
    public static final long STATE_OFFSET;
    public final long id;
    // the upper 16 bits count pointers, the lower bits count cleaned slots
    private volatile int cleanedAndPointers$volatile;

    static {
        try {
            STATE_OFFSET = UnsafeAccess.UNSAFE.objectFieldOffset(ConcurrentSegment.class.getDeclaredField("cleanedAndPointers$volatile"));
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    public ConcurrentSegment(long id, ConcurrentSegment previous, int pointers) {
        super(previous);
        this.id = id;
        // Pointers start in the upper half and the cleaned count starts at zero; for example, 2
        // pointers give 131072.
        this.cleanedAndPointers$volatile = pointers << 16;
    }

    @Override
    public final boolean isRemoved() {
        return UnsafeAccess.UNSAFE.getIntVolatile(this, STATE_OFFSET) == getSegmentSize() && getNext() != null;
    }

    public final boolean decrementPointers() {
        // Subtracting 65536 drops one pointer; true tells the caller that this release left the
        // segment removable.
        return UPDATER.addAndGet(this, -65536) == getSegmentSize() && getNext() != null;
    }

    public abstract int getSegmentSize();

    public abstract void onSlotCancelled(int index, CoroutineContext continuationCallback);

    public final void removeIfFull() {
        // Adds one cleaned slot. With size 32 and no pointers, the 32nd cleaned slot triggers
        // remove.
        if (UPDATER.incrementAndGet(this) == getSegmentSize()) {
            remove();
        }
    }

    public final boolean tryIncPointers() {
        Unsafe unsafe;
        long offset;
        int state;
        do {
            unsafe = UnsafeAccess.UNSAFE;
            offset = STATE_OFFSET;
            state = unsafe.getIntVolatile(this, offset);
            // Refuses once the segment is removed, so a removed segment gains no new pointer. A
            // failed compare-and-swap retries with a fresh read.
            if (state == getSegmentSize() && getNext() != null) {
                return false;
            }
        } while (!unsafe.compareAndSwapInt(this, offset, state, state + 65536));
        return true;
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }
}
