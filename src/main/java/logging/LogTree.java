package logging;

import timber.log.Timber;

/** Timber's forest: a debug line with the given arguments and no message of its own. */
public final class LogTree {
    public static void debug(Object[] args) {
        Timber.d((String) null, args);
    }
}
