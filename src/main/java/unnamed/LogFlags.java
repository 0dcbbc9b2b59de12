/*
 * Holds one Boolean flag, do_not_log_to_logcat, created once when the class loads.
 */
package unnamed;

public abstract class LogFlags {
    public static final Flag DO_NOT_LOG_TO_LOGCAT;

    static {
        Class<Boolean> cls = Boolean.class;
        DO_NOT_LOG_TO_LOGCAT = new Flag("do_not_log_to_logcat", cls, false, false);
    }
}
