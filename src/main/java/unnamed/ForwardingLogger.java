/*
 * Sends each log call on to every logger in AppLogs.loggers, in list order. setTag writes the tag
 * into each logger's tagHolder. The callers shown call it right before each message.
 */
package unnamed;

import java.util.Arrays;

public final class ForwardingLogger extends Logger2 {

    public final void setTag(String tag) {
        for (Logger2 l : AppLogs.loggers) {
            l.tagHolder.set(tag);
        }
    }

    @Override
    public final void debug(String format, Object... args) {
        for (Logger2 l : AppLogs.loggers) {
            // Each logger gets its own copy of args, so one logger changing the array cannot
            // affect the next.
            l.debug(format, Arrays.copyOf(args, args.length));
        }
    }

    @Override
    public final void verbose(String format, Object... args) {
        for (Logger2 l : AppLogs.loggers) {
            l.verbose(format, Arrays.copyOf(args, args.length));
        }
    }

    @Override
    public final void verbose(Throwable t, Object... args) {
        for (Logger2 l : AppLogs.loggers) {
            l.verbose(t, Arrays.copyOf(args, args.length));
        }
    }

    @Override
    public final void info(String format, Object... args) {
        for (Logger2 l : AppLogs.loggers) {
            l.info(format, Arrays.copyOf(args, args.length));
        }
    }

    @Override
    public final void warn(String format, Object... args) {
        for (Logger2 l : AppLogs.loggers) {
            l.warn(format, Arrays.copyOf(args, args.length));
        }
    }

    @Override
    public final void warn(Throwable t, String format, Object... args) {
        for (Logger2 l : AppLogs.loggers) {
            l.warn(t, format, Arrays.copyOf(args, args.length));
        }
    }

    @Override
    public final void error(String message, Object... args) {
        for (Logger2 l : AppLogs.loggers) {
            l.error(message, Arrays.copyOf(args, args.length));
        }
    }

    @Override
    public final void error(Exception e) {
        for (Logger2 l : AppLogs.loggers) {
            l.error(e);
        }
    }

    @Override
    public final void error(Throwable t, String message, Object... args) {
        for (Logger2 l : AppLogs.loggers) {
            l.error(t, message, Arrays.copyOf(args, args.length));
        }
    }

    /**
     * Raw println is not forwarded. Any call throws AssertionError.
     */
    @Override
    public final void println(String tag, int priority, String message) {
        throw new AssertionError();
    }
}
