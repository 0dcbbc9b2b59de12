/*
 * Flushes bytes from a shared queued sink to its downstream sink, in one of two modes chosen at
 * construction. Mode 0 copies only the buffer's completed bytes, clears writePending and later
 * subtracts the pending count it saw. Any other mode copies the whole buffer, clears flushPending,
 * then writes and flushes downstream. In both modes the copy happens under the sink's lock and the
 * downstream write happens outside it, bracketed by Tracing calls.
 */
package unnamed;

public final class BufferFlushTask extends DispatchTask {

  public final QueuedSink target;
  public final int mode;

  public BufferFlushTask(QueuedSink sink, int mode) {
    super(sink, 0);
    this.mode = mode;
    switch (mode) {
      case 0:
        this.target = sink;
        Tracing.link();
        return;
      default:
        this.target = sink;
        Tracing.link();
        return;
    }
  }

  @Override
  public final void writeBody() {
    switch (mode) {
      case 0:
        {
          SegmentBuffer flushBuffer = new SegmentBuffer();
          Tracing.beginTask();
          try {
            int retired;
            synchronized (target.lock) {
              // Copying into a local buffer under the lock lets the slow downstream write run
              // after the lock is released, so other holders of the lock are not blocked during
              // I/O.
              flushBuffer.write(target.buffer, target.buffer.completeByteCount());
              target.writePending = false;
              retired = target.pendingCount;
            }
            target.sink.write(flushBuffer, flushBuffer.size);
            synchronized (target.lock) {
              // Subtracting the snapshot instead of zeroing keeps any count added by other threads
              // while the downstream write was running.
              target.pendingCount -= retired;
            }
            Tracing.scope.getClass();
            return;
          } catch (Throwable t) {
            // The failure path repeats the success path's trace step, attaching any error from it
            // as suppressed so the original exception still propagates.
            try {
              Tracing.scope.getClass();
            } catch (Throwable t2) {
              t.addSuppressed(t2);
            }
            throw t;
          }
        }
      default:
        {
          SegmentBuffer flushBuffer = new SegmentBuffer();
          Tracing.beginTask();
          try {
            synchronized (target.lock) {
              flushBuffer.write(target.buffer, target.buffer.size);
              target.flushPending = false;
            }
            target.sink.write(flushBuffer, flushBuffer.size);
            target.sink.flush();
            Tracing.scope.getClass();
            return;
          } catch (Throwable t) {
            try {
              Tracing.scope.getClass();
            } catch (Throwable t2) {
              t.addSuppressed(t2);
            }
            throw t;
          }
        }
    }
  }
}
