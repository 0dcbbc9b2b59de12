/*
 * Flow producer that can be asked for a flow with a given context, buffer capacity and overflow
 * policy; produceWithDefaults fills in the arguments selected by a bit mask and then calls
 * produce.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface FlowProducer extends CacheFlow {
    // each set bit of flag replaces the matching argument with its default
    public static CacheFlow produceWithDefaults(FlowProducer thiz, CoroutineContext flowContext, int bufferCapacity, OperationOptions onBufferOverflow, int flag) {
        // Example: flag 6 keeps flowContext but uses -3 and SUSPEND.
        if ((flag & 1) != 0) {
            flowContext = DefaultContext.INSTANCE;
        }

        if ((flag & 2) != 0) {
            bufferCapacity = -3;
        }

        if ((flag & 4) != 0) {
            onBufferOverflow = OperationOptions.SUSPEND;
        }

        return thiz.produce(flowContext, bufferCapacity, onBufferOverflow);
    }

    public CacheFlow produce(CoroutineContext flowContext, int bufferCapacity, OperationOptions onBufferOverflow);
}
