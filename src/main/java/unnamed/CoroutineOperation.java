/*
 * Collects its flow into a collector by running a PipelineCollectJob inside a new scope. copyWith
 * rebuilds the operator with a new context, capacity and options while keeping the same owner and
 * flow.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

public final class CoroutineOperation extends ChannelFlowOperator {
   public final FunctionInvoker owner;

   public CoroutineOperation(FunctionInvoker owner, CacheFlow flow, CoroutineContext context, int capacity, OperationOptions options) {
      super(capacity, options, context, flow);
      this.owner = owner;
   }

   @Override
   public final Object collectTo(FlowCollector2 collector, Continuation2 continuation) {
      Object result = CoroutineScopeFactory.runScoped(new PipelineCollectJob(this, collector, null), continuation);
      // Returns the suspension marker unchanged so the caller suspends; any other result is
      // reported as Unit.
      return result == CoroutineSingletons.COROUTINE_SUSPENDED?result:Unit.INSTANCE;
   }

   @Override
   public final OperationBase copyWith(CoroutineContext context, int capacity, OperationOptions options) {
      return new CoroutineOperation(this.owner, this.flow, context, capacity, options);
   }
}
