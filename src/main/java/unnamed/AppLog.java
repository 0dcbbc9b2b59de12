package unnamed;

/** Shorthands on the log forest (the app's Timber copy: ForwardingLogTree hands each call to every planted tree). */
public final class AppLog {
    public static final ForwardingLogTree tree = new ForwardingLogTree();

    private AppLog() {
    }

    public static void tag(String tag) {
        tree.setTag(tag);
    }

    public static void d(String message, Object... args) {
        tree.debug(message, args);
    }

    public static void i(String message, Object... args) {
        tree.info(message, args);
    }

    public static void info(String message, Object... args) {
        tree.info(message, args);
    }

    public static void warn(String message, Object... args) {
        tree.warn(message, args);
    }

    public static void error(Throwable t, String message, Object... args) {
        tree.error(t, message, args);
    }
}
