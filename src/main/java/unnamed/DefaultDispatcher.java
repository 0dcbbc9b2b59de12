/*
 * Exposes the kotlinx.coroutines Default and IO dispatchers as static fields, read once when the
 * class loads.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** The kotlinx.coroutines {@link Dispatchers} under the names compiled code reads. */
public final class DefaultDispatcher {
    /**
     * INSTANCE and the four names after it hold the same Default dispatcher object, meant for
     * CPU-bound work.
     */
    public static final CoroutineDispatcher INSTANCE = Dispatchers.getDefault();
    public static final CoroutineDispatcher instance = INSTANCE;
    public static final CoroutineDispatcher shared = INSTANCE;
    public static final CoroutineDispatcher dispatcher = INSTANCE;
    public static final CoroutineDispatcher compute = INSTANCE;
    /**
     * IO and ioContext share the dispatcher for blocking work such as file or network calls.
     */
    public static final CoroutineDispatcher IO = Dispatchers.getIO();
    public static final CoroutineDispatcher ioContext = IO;

    private DefaultDispatcher() {
    }
}
