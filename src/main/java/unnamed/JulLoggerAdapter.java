/*
 * Logging adapter that maps an integer priority to a java.util.logging Level and forwards the
 * message to JulBridge with this adapter's source, doing nothing when that level is not loggable.
 */
package unnamed;

import java.text.MessageFormat;
import java.util.logging.Level;

public final class JulLoggerAdapter extends AnalyticsHolder {
    public LogSource source;

    @Override
    public final void log(int priority, String message) {
        Level level = LevelMapper.toLevel(priority);
        if (JulBridge.logger.isLoggable(level)) {
            JulBridge.log(this.source, level, message);
        }
    }

    @Override
    public final void logFormatted(int priority, String pattern, Object... args) {
        // Checking the level first avoids running MessageFormat.format for messages that would be
        // dropped.
        Level level = LevelMapper.toLevel(priority);
        if (JulBridge.logger.isLoggable(level)) {
            JulBridge.log(this.source, level, MessageFormat.format(pattern, args));
        }
    }
}
