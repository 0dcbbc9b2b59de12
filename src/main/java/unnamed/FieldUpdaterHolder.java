/*
 * Carries out FutureBase's atomic field operations through five AtomicReferenceFieldUpdaters: one
 * each for a waiter's thread and next link, and for a future's head waiter, listener and result.
 * The compare-and-set methods go through AtomicUtils.casField and report whether the swap
 * happened. Waiter fields are written with lazySet, an ordered store.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class FieldUpdaterHolder extends AtomicFieldUpdater {
    public final AtomicReferenceFieldUpdater headUpdater;
    public final AtomicReferenceFieldUpdater listenerUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater resultUpdater;
    public final AtomicReferenceFieldUpdater threadUpdater;

    /**
     * Arguments must come in the order thread, next, head, listener, result. All five have the
     * same static type, so a swapped pair still compiles but updates the wrong field.
     */
    public FieldUpdaterHolder(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater2, AtomicReferenceFieldUpdater atomicReferenceFieldUpdater3) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.headUpdater = atomicReferenceFieldUpdater;
        this.listenerUpdater = atomicReferenceFieldUpdater2;
        this.resultUpdater = atomicReferenceFieldUpdater3;
    }

    @Override
    public final boolean casHead(FutureBase future, FutureWaiter expect, FutureWaiter update) {
        return AtomicUtils.casField(this.headUpdater, future, expect, update);
    }

    @Override
    public final boolean casListener(FutureBase future, FutureListener expect, FutureListener update) {
        return AtomicUtils.casField(this.listenerUpdater, future, expect, update);
    }

    @Override
    public final boolean casResult(FutureBase future, Object obj, Object obj2) {
        return AtomicUtils.casField(this.resultUpdater, future, obj, obj2);
    }

    /**
     * lazySet gives ordering but not immediate visibility. Another thread may not see the new link
     * until a later volatile write or CAS publishes it.
     */
    @Override
    public final void lazySetNext(FutureWaiter waiter, FutureWaiter next) {
        this.nextUpdater.lazySet(waiter, next);
    }

    @Override
    public final void lazySetThread(FutureWaiter waiter, Thread thread) {
        this.threadUpdater.lazySet(waiter, thread);
    }
}
