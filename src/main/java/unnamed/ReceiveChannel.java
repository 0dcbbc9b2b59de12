/*
 * Declares a channel's receiving side, with both suspending and non-suspending receipt,
 * cancellation, selection and iteration, plus a shared companion constant.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface ReceiveChannel extends BaseChannel {
    ChannelCompanion Companion = ChannelCompanion.INSTANCE;

    void cancel(CancellationException cancellationException);

    SelectClause getOnReceive();

    Object tryReceive();

    Object receive(CombineFlowsContinuation continuation);

    ChannelIterator iterator();

}
