package logging;

import timber.log.Timber;

/** The widget service's log: one info line through Timber's forest. */
public final class AppLogger {
    private AppLogger() {
    }

    public static void log(String message) {
        Timber.tag("WIDGET").i(message);
    }
}
