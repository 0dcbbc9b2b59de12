/*
 * Gives static access to one shared ForwardingLogger and to the array of planted Logger2
 * instances. Every method forwards to that single logger, so the short and long names (i and info;
 * e, error and logError) make the same call.
 */
package unnamed;

/** The planted loggers and their forwarding root (Timber's static forest, inlined copy). */
public final class AppLogs {
    /**
     * Starts as an empty array. The field is volatile, so a thread reading it sees a whole
     * replaced array; that guarantee covers swapping the array, not writing into its elements.
     */
    public static volatile Logger2[] loggers = new Logger2[0];

    public static final ForwardingLogger logger = new ForwardingLogger();
    /**
     * TREE, INSTANCE, appLogger and tree are the same object as logger, not separate loggers.
     */
    public static final ForwardingLogger TREE = logger;
    public static final ForwardingLogger INSTANCE = logger;
    public static final ForwardingLogger appLogger = logger;
    public static final ForwardingLogger tree = logger;

    private AppLogs() {
    }

    /** Sets the tag for the next message and returns the root, as Timber.tag does. */
    public static ForwardingLogger tag(String tag) {
        // Returns the shared logger so a call can chain, e.g. AppLogs.tag("X").debug("msg").
        logger.setTag(tag);
        return logger;
    }

    public static void setTag(String tag) {
        logger.setTag(tag);
    }

    public static void debug(String message, Object... args) {
        logger.debug(message, args);
    }

    public static void info(String message, Object... args) {
        logger.info(message, args);
    }

    public static void i(String message, Object... args) {
        logger.info(message, args);
    }

    public static void v(String message, Object... args) {
        logger.verbose(message, args);
    }

    public static void warn(String message, Object... args) {
        logger.warn(message, args);
    }

    public static void error(Throwable t, String message, Object... args) {
        logger.error(t, message, args);
    }

    public static void e(Throwable t, String message, Object... args) {
        logger.error(t, message, args);
    }

    public static void logError(Throwable t, String message, Object... args) {
        logger.error(t, message, args);
    }
}
