/*
 * Completion handler that passes a finishing job's state on to the ay future it holds. m asks the
 * future for a completion cause through q. When v() is true, it first settles the slot at offset
 * fr0.t of the future's dispatched continuation. It then calls n with that cause, and calls o only
 * when v() is false.
 */
package unnamed;

import sun.misc.Unsafe;

public final class FutureCompleter extends gr1 {
  public final ay future;

  public FutureCompleter(ay future) {
    this.future = future;
  }

  @Override
  public final boolean l() {
    return true;
  }

  @Override
  public final void m(Throwable cause) {
    final qr1 job = k();

    ay future = this.future;
    Throwable completionCause = future.q(job);
    if (future.v()) {
      fr0 dispatched = (fr0) future.d;
      long offset = fr0.t;
      // Settle the reusable claim on the dispatched continuation before cancelling.
      claim:
      while (true) {
        Object state = ee.a.getObjectVolatile(dispatched, offset);
        zn4 claimed = a55.b;
        if (jq1.D(state, claimed)) {
          Unsafe unsafe;
          do {
            unsafe = ee.a;
            // Winning this swap stores the cause in the slot and returns at once, so n and o are
            // not called.
            if (unsafe.compareAndSwapObject(dispatched, fr0.t, claimed, completionCause)) {
              return;
            }
          } while (unsafe.getObjectVolatile(dispatched, offset) == claimed);
          continue;
        }
        if (state instanceof Throwable) {
          // A slot that already holds a Throwable also ends m here, without calling n.
          return;
        }
        Unsafe unsafe;
        do {
          unsafe = ee.a;
          if (unsafe.compareAndSwapObject(dispatched, fr0.t, state, null)) {
            break claim;
          }
        } while (unsafe.getObjectVolatile(dispatched, offset) == state);
      }
    }
    future.n(completionCause);

    if (!future.v()) {
      future.o();
    }
  }
}
