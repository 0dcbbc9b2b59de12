/*
 * Exposes Dispatchers.IO through two static fields that refer to the same dispatcher; the private
 * constructor keeps instances from being made elsewhere.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** kotlinx.coroutines Dispatchers.IO. */
public final class IoDispatcherHolder {
    public static final CoroutineDispatcher IO = Dispatchers.getIO();
    public static final CoroutineDispatcher dispatcher = IO;

    private IoDispatcherHolder() {
    }
}
