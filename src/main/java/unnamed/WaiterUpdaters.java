/*
 * Performs atomic reads and writes on waiter nodes and their queue through five field updaters
 * supplied by the caller. P and Q store a node's next link and thread with lazySet. d, e and f
 * compare-and-set the queue's first, last and state fields. p and q swap the first and state
 * fields to fixed markers and return the previous value.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class WaiterUpdaters extends f03 {
  public final AtomicReferenceFieldUpdater threadUpdater;
  public final AtomicReferenceFieldUpdater nextUpdater;
  public final AtomicReferenceFieldUpdater stateUpdater;
  public final AtomicReferenceFieldUpdater firstUpdater;
  public final AtomicReferenceFieldUpdater lastUpdater;

  public WaiterUpdaters(
      AtomicReferenceFieldUpdater threadUpdater,
      AtomicReferenceFieldUpdater nextUpdater,
      AtomicReferenceFieldUpdater stateUpdater,
      AtomicReferenceFieldUpdater firstUpdater,
      AtomicReferenceFieldUpdater lastUpdater) {
    super();
    this.threadUpdater = threadUpdater;
    this.nextUpdater = nextUpdater;
    this.stateUpdater = stateUpdater;
    this.firstUpdater = firstUpdater;
    this.lastUpdater = lastUpdater;
  }

  @Override
  public final void P(w0 node, w0 next) {
    // lazySet orders this store after earlier writes, but other threads may not see it at once.
    nextUpdater.lazySet(node, next);
  }

  @Override
  public final void Q(w0 node, Thread thread) {
    threadUpdater.lazySet(node, thread);
  }

  @Override
  public final boolean d(x0 queue, o0 expect, o0 update) {
    AtomicReferenceFieldUpdater a;
    Object current;
    while (true) {
      a = firstUpdater;
      // Retries only while the field still equals expect, which covers a spurious CAS failure;
      // once another value is seen, it returns false.
      if (a.compareAndSet(queue, expect, update)) {
        return true;
      }
      current = a.get(queue);
      if (!(current == expect)) {
        break;
      }
    }
    return false;
  }

  @Override
  public final boolean e(x0 queue, Object expect, Object update) {
    AtomicReferenceFieldUpdater a;
    Object current;
    while (true) {
      a = lastUpdater;
      // Same retry rule as d, applied to the last field.
      if (a.compareAndSet(queue, expect, update)) {
        return true;
      }
      current = a.get(queue);
      if (!(current == expect)) {
        break;
      }
    }
    return false;
  }

  @Override
  public final boolean f(x0 queue, w0 expect, w0 update) {
    AtomicReferenceFieldUpdater a;
    Object current;
    while (true) {
      a = stateUpdater;
      // Same retry rule as d, applied to the state field.
      if (a.compareAndSet(queue, expect, update)) {
        return true;
      }
      current = a.get(queue);
      if (!(current == expect)) {
        break;
      }
    }
    return false;
  }

  @Override
  public final o0 p(x0 queue) {
    return (o0) firstUpdater.getAndSet(queue, o0.d);
  }

  @Override
  public final w0 q(x0 queue) {
    return (w0) stateUpdater.getAndSet(queue, w0.c);
  }
}
