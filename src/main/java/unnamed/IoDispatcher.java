/*
 * A single CoroutineDispatcher that hands dispatching, the dispatch-needed check and its text form
 * on to Dispatchers.IO, so work it schedules runs where Dispatchers.IO would run it.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** kotlinx.coroutines Dispatchers.IO: every dispatch is handed on to it. */
public final class IoDispatcher extends CoroutineDispatcher {
    public static final IoDispatcher INSTANCE = new IoDispatcher();
    /**
     * A second name for the same single object; both fields refer to INSTANCE.
     */
    public static final IoDispatcher instance = INSTANCE;

    private IoDispatcher() {
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        Dispatchers.getIO().dispatch(context, block);
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        return Dispatchers.getIO().isDispatchNeeded(context);
    }

    @Override
    public String toString() {
        return Dispatchers.getIO().toString();
    }
}
