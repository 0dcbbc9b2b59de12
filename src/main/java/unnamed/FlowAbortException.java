package unnamed;

import java.util.concurrent.CancellationException;

public final class FlowAbortException extends CancellationException {
   /**
    * Marked transient, so the collector is not serialised and is null after deserialisation.
    */
   public final transient FlowCollector2 collector;

   public FlowAbortException(FlowCollector2 collector) {
      super("Flow was aborted, no more elements needed");
      this.collector = collector;
   }

   // no stack trace is captured; the exception only signals early termination
   @Override
   public final Throwable fillInStackTrace() {
      this.setStackTrace(new StackTraceElement[0]);
      return (Throwable)this;
   }
}
