/*
 * Abstract flow operator that wraps an upstream CacheFlow and leaves the actual collection to
 * subclasses through collectTo, which both collect and emit route through. When capacity is -3,
 * collect works out the context collection would run in and may bypass the base-class path: it
 * calls collectTo directly if that context equals the caller's, or goes through go1.A if only the
 * AppServices.typeOne element matches. Every other case falls back to super.collect. Each entry
 * point passes the suspension marker through unchanged and turns any other result into
 * Unit.INSTANCE.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

public abstract class ChannelFlowOperator extends OperationBase {
   public final CacheFlow flow;

   public ChannelFlowOperator(int capacity, OperationOptions options, CoroutineContext context, CacheFlow flow) {
      super(context, capacity, options);
      this.flow = flow;
   }

   @Override
   public final String toString() {
      // Shows the upstream flow first, then the base class description.
      return this.flow + " -> " + super.toString();
   }

   public abstract Object collectTo(FlowCollector2 collector, Continuation2 continuation);

   @Override
   public final Object collect(FlowCollector2 collector, Continuation2 continuation) {
      Object result;
      if(this.capacity == -3) {
         CoroutineContext callerContext = continuation.getContext();
         Boolean initial = Boolean.FALSE;
         CombineFunction combine = new CombineFunction(4);
         CoroutineContext ownContext = this.context;
         // The Boolean folded from this operator's own context decides below whether contexts are
         // joined with plus or through AnimationBase.mergeContexts.
         Boolean hasCopyable = (Boolean)ownContext.fold(initial, combine);
         CoroutineContext newContext;
         if(!hasCopyable) {
            newContext = callerContext.plus(ownContext);
         } else {
            newContext = AnimationBase.mergeContexts(callerContext, ownContext, false);
         }

         // Nothing changes in the context: collect directly
         if(EqualityUtils.areEqual(newContext, callerContext)) {
            result = this.collectTo(collector, continuation);
            return result == CoroutineSingletons.COROUTINE_SUSPENDED?result:Unit.INSTANCE;
         }

         AppServices key = AppServices.typeOne;
         // The contexts differ here, but the element under AppServices.typeOne is the same in
         // both, so collection is handed to go1.A together with a SuspendTask.
         if(EqualityUtils.areEqual(newContext.get(key), callerContext.get(key))) {
            CoroutineContext collectorContext = continuation.getContext();
            // Collectors that are already EmitterCollector or ConsumerCollector are passed as they
            // are; any other collector is wrapped in a TypedValueFlow bound to the caller's
            // context.
            if(!(collector instanceof EmitterCollector) && !(collector instanceof ConsumerCollector)) {
               collector = new TypedValueFlow(collector, collectorContext);
            }

            SuspendTask task = new SuspendTask(10, null, this);
            result = go1.A(newContext, collector, Primitive.capacityOf(newContext), task, continuation);
            if(result == CoroutineSingletons.COROUTINE_SUSPENDED) {
               return result;
            }

            return Unit.INSTANCE;
         }
      }

      // Reached when capacity is not -3, or when the AppServices.typeOne elements differ.
      result = super.collect(collector, continuation);
      return result == CoroutineSingletons.COROUTINE_SUSPENDED?result:Unit.INSTANCE;
   }

   @Override
   public final Object emit(SendScope scope, Continuation2 continuation) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Wrapping the scope in an EmitterCollector lets collectTo write straight into the
      // SendScope, and the check in collect keeps such collectors from being wrapped a second
      // time.
      Object result = this.collectTo(new EmitterCollector(scope), continuation);
      return result == suspended?result:Unit.INSTANCE;
   }
}
