/*
 * Log event that can take a cause or defaults, then logs a message with arguments.
 */
package unnamed;

public interface LogEvent {
    LogEvent withCause(Throwable cause);

    LogEvent withDefaults();

    void log(String message, Object[] args);
}
