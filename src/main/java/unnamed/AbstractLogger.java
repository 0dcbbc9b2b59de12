/*
 * Formats log messages and passes them, with a per-thread tag and a numeric priority, to an
 * overridable println. Each convenience method copies its varargs and calls log with a fixed
 * priority: verbose 2, debug 3, info 4, warn 5, error 6. log takes the pending tag from the
 * thread-local before it builds the text, so a tag affects only the next call on that thread.
 */
package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;

public abstract class AbstractLogger {
    /**
     * Holds at most one pending tag per thread; popTag reads it and clears it.
     */
    public final ThreadLocal localTag;

    public AbstractLogger() {
        this.localTag = new ThreadLocal();
    }

    /**
     * The base version null-checks message and then throws AssertionError, so a subclass that is
     * meant to produce output must override it.
     */
    public void println(String tag, int priority, String message) {
        message.getClass();
        throw new AssertionError();
    }

    public final void log(int level, Throwable t, String message, Object... args) {
        // The tag is popped before the early return below, so a call that logs nothing still
        // clears it.
        String tag = popTag();
        if ((message == null) || (message.length() == 0)) {
            if (t == null) {
                return;
            }
            StringWriter sw = new StringWriter(256);
            PrintWriter pw = new PrintWriter(sw, false);
            t.printStackTrace(pw);
            pw.flush();
            message = sw.toString();
            message.getClass();
        } else {
            // Formatting runs only when arguments are given, so a message such as "100%" with no
            // arguments passes through unchanged and is not parsed as a format.
            if (args.length != 0) {
                Object[] copy = Arrays.copyOf(args, args.length);
                message = String.format(message, Arrays.copyOf(copy, copy.length));
            }
            if (t != null) {
                String formatted = message;
                StringWriter sw = new StringWriter(256);
                PrintWriter pw = new PrintWriter(sw, false);
                t.printStackTrace(pw);
                pw.flush();
                String stackTrace = sw.toString();
                stackTrace.getClass();
                // For example, log(6, e, "x=%d", 5) yields "x=5", then a newline, then the stack
                // trace of e.
                message = formatted + "\n" + stackTrace;
            }
        }
        println(tag, level, message);
    }

    public void debug(String message, Object... args) {
        log(3, null, message, Arrays.copyOf(args, args.length));
    }

    public void error(Exception exception) {
        log(6, exception, null, new Object[0]);
    }

    public void info(String message, Object... args) {
        log(4, null, message, Arrays.copyOf(args, args.length));
    }

    public String popTag() {
        String tag = (String) this.localTag.get();
        if (tag != null) {
            this.localTag.remove();
        }
        return tag;
    }

    public void verbose(String message, Object... args) {
        log(2, null, message, Arrays.copyOf(args, args.length));
    }

    public void warn(String message, Object... args) {
        log(5, null, message, Arrays.copyOf(args, args.length));
    }

    public void warn(Throwable t, String message, Object... args) {
        log(5, t, message, Arrays.copyOf(args, args.length));
    }

    public void error(String message, Object... args) {
        log(6, null, message, Arrays.copyOf(args, args.length));
    }

    public void error(Throwable t, String message, Object... args) {
        log(6, t, message, Arrays.copyOf(args, args.length));
    }

    public void logPipeCloseFailure(Throwable t, Object... args) {
        log(2, t, "dumpService: pipe close failed", Arrays.copyOf(args, args.length));
    }
}
