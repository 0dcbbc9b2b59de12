package unnamed;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/** kotlinx.coroutines MutableSharedFlow factory. */
public class TransportBase {
    /** MutableSharedFlow(replay, extraBufferCapacity) with Kotlin's default-argument mask (bit 1 replay, bit 2 extra, bit 4 overflow). */
    public static <T> MutableSharedFlow<T> createSharedFlow(int replay, int extraBufferCapacity, int defaults) {
        if ((defaults & 1) != 0) {
            replay = 0;
        }
        if ((defaults & 2) != 0) {
            extraBufferCapacity = 0;
        }
        return SharedFlowKt.MutableSharedFlow(replay, extraBufferCapacity, BufferOverflow.SUSPEND);
    }
}
