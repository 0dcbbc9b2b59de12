/*
 * Declares one Boolean LogSetting stored under the key do_not_log_to_logcat.
 */
package unnamed;

public abstract class LoggingKeys {
	public static final LogSetting doNotLogToLogcat = new LogSetting("do_not_log_to_logcat", Boolean.class, false, false);
}
