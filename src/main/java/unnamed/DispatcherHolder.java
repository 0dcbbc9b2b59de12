/*
 * Exposes the kotlinx.coroutines default dispatcher under three names and the main dispatcher
 * under one, each read once when the class is initialised.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** The kotlinx.coroutines {@link Dispatchers} under the names compiled code reads. */
public final class DispatcherHolder {
    public static final CoroutineDispatcher DEFAULT = Dispatchers.getDefault();
    public static final CoroutineDispatcher defaultDispatcher = DEFAULT;
    public static final CoroutineDispatcher dispatcher = DEFAULT;
    public static final CoroutineDispatcher MAIN = Dispatchers.getMain();

    private DispatcherHolder() {
    }
}
