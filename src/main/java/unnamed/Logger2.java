/*
 * Abstract logger whose level methods forward to log with a priority: 2 verbose, 3 debug, 4 info,
 * 5 warn, 6 error. log takes and clears the per-thread tag and builds the text from format
 * arguments, a stack trace, or both. It then hands tag, priority and text to the subclass's
 * println.
 */
package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;

public abstract class Logger2 {
    /**
     * Per-thread one-shot tag: popTag clears it, so a tag applies only to the next log call on the
     * same thread.
     */
    public final ThreadLocal tagHolder = new ThreadLocal();

    public void debug(String str, Object... objArr) {
        log(3, null, str, Arrays.copyOf(objArr, objArr.length));
    }

    public void error(Exception exc) {
        log(6, exc, null, new Object[0]);
    }

    public void error(String str, Object... objArr) {
        log(6, null, str, Arrays.copyOf(objArr, objArr.length));
    }

    public void error(Throwable th, String str, Object... objArr) {
        log(6, th, str, Arrays.copyOf(objArr, objArr.length));
    }

    public String popTag() {
        ThreadLocal threadLocal = this.tagHolder;
        String str = (String) threadLocal.get();
        if (str != null) {
            threadLocal.remove();
        }
        return str;
    }

    public void info(String str, Object... objArr) {
        log(4, null, str, Arrays.copyOf(objArr, objArr.length));
    }

    /**
     * Receives the tag, which may be null, the priority and the final text.
     */
    public abstract void println(String str, int i, String str2);

    public final void log(int i, Throwable th, String str, Object... objArr) {
        // The tag is popped before the early return, so even a call that logs nothing consumes it.
        String popTag = popTag();
        // A null or empty message with no throwable logs nothing; with a throwable, the stack
        // trace alone becomes the text.
        if (str == null || str.length() == 0) {
            if (th == null) {
                return;
            }
            StringWriter stringWriter = new StringWriter(256);
            PrintWriter printWriter = new PrintWriter(stringWriter, false);
            th.printStackTrace(printWriter);
            printWriter.flush();
            str = stringWriter.toString();
        } else {
            // Formatting happens only when arguments are given, so a message containing % with no
            // arguments is passed unchanged.
            if (objArr.length != 0) {
                Object[] copyOf = Arrays.copyOf(objArr, objArr.length);
                str = String.format(str, Arrays.copyOf(copyOf, copyOf.length));
            }
            // The stack trace is appended after a newline, giving "message\ntrace".
            if (th != null) {
                String message = String.valueOf(str);
                StringWriter stringWriter2 = new StringWriter(256);
                PrintWriter printWriter2 = new PrintWriter(stringWriter2, false);
                th.printStackTrace(printWriter2);
                printWriter2.flush();
                String stackTrace = stringWriter2.toString();
                stackTrace.getClass();
                str = message + "\n" + stackTrace;
            }
        }
        println(popTag, i, str);
    }

    public void verbose(String str, Object... objArr) {
        log(2, null, str, Arrays.copyOf(objArr, objArr.length));
    }

    public void verbose(Throwable th, Object... objArr) {
        // Always logs this fixed message and formats it with any given arguments.
        log(2, th, "dumpService: pipe close failed", Arrays.copyOf(objArr, objArr.length));
    }

    public void warn(String str, Object... objArr) {
        log(5, null, str, Arrays.copyOf(objArr, objArr.length));
    }

    public void warn(Throwable th, String str, Object... objArr) {
        log(5, th, str, Arrays.copyOf(objArr, objArr.length));
    }
}
