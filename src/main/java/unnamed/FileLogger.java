/*
 * Appends logcat-style lines to a file and rotates it into a single .1 backup once it exceeds
 * 1,000,000 bytes. When no tag was pushed, the stack is walked to the first class outside the
 * logging classes, and its simple name becomes the tag. Writing and rotating both run under the
 * instance lock. An IOException or SecurityException while writing, and any exception while
 * rotating, only sets writeFailed; the line is dropped.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FileLogger extends Logger2 {
    /**
     * Matches trailing anonymous-class suffixes such as $1 or $2$1, so Outer$2$1 becomes Outer.
     */
    public static final Pattern ANONYMOUS_SUFFIX = Pattern.compile("(\\$\\d+)+$");

    public final File logFile;
    public final File backupFile;

    public final SimpleDateFormat dateFormat;
    public volatile boolean writeFailed;

    public FileLogger(File logFile) {
        this.logFile = logFile;
        // The backup sits beside the log, so app.log gets app.log.1.
        this.backupFile = new File(logFile.getParentFile(), logFile.getName() + ".1");
        // SimpleDateFormat keeps mutable state, which is why println formats under a lock on this
        // instance.
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    }

    /**
     * Frames whose class name equals one of these exactly are skipped when deriving a tag. A
     * nested class of one of them does not match and is not skipped.
     */
    public final List skipClasses = ListUtils.listOf(
            new String[]{AppLogs.class.getName(),
                    ForwardingLogger.class.getName(),
                    Logger2.class.getName(),
                    FileLogger.class.getName()});

    @Override
    public final String popTag() {
        String manualTag = super.popTag();
        if (manualTag != null) {
            return manualTag;
        } else {
            // Fall back to the simple name of the first caller outside the logging classes
            StackTraceElement[] stackTrace = new Throwable().getStackTrace();

            for (StackTraceElement element : stackTrace) {
                if (!this.skipClasses.contains(element.getClassName())) {
                    String className = element.getClassName();
                    className.getClass();
                    // com.example.Foo$1 gives Foo$1, and the pattern then strips it to Foo. A name
                    // without a dot is kept whole.
                    String simpleName = kotlin.text.StringsKt.substringAfterLast(className, '.', className);
                    Matcher matcher = ANONYMOUS_SUFFIX.matcher(simpleName);
                    if (matcher.find()) {
                        simpleName = matcher.replaceAll("");
                    }

                    return simpleName;
                }

            }

            // Reached only when every frame on the stack belongs to a skipped class.
            throw new NoSuchElementException("Array contains no element matching the predicate.");
        }
    }

    @Override
    public final void println(String tag, int priority, String message) {
        // getClass() is a null check: a null message throws NullPointerException before anything
        // is written.
        message.getClass();
        // Only priority 3 and above is written, so D is the lowest letter that appears in the
        // file.
        if (priority < 3) {
            return;
        }
        Thread t = Thread.currentThread();
        int pid = android.os.Process.myPid();
        int tid = android.os.Process.myTid();
        String timestamp;
        synchronized (this.dateFormat) {
            timestamp = this.dateFormat.format(new Date());
        }
        String threadName = t.getName();
        String priorityChar;
        switch(priority) {
            case 2:
                priorityChar = "V";
                break;
            case 3:
                priorityChar = "D";
                break;
            case 4:
                priorityChar = "I";
                break;
            case 5:
                priorityChar = "W";
                break;
            case 6:
                priorityChar = "E";
                break;
            case 7:
                priorityChar = "A";
                break;
            default:
                priorityChar = "?";
                break;
        }
        String tagString = tag == null ? "-" : tag;
        // A line reads the timestamp, two spaces, pid/tid with the thread name in brackets, two
        // spaces, the level letter, two spaces, then tag, colon and message. For example:
        // 1234/1240[main]  I  Net: hello. A null tag prints as a dash.
        String result = timestamp + "  " + pid + "/" + tid + "[" + threadName + "]  " + priorityChar + "  " + tagString + ": ";
        // The capacity of length plus one leaves room for the trailing newline.
        StringBuilder sb = (new StringBuilder(result.length() + message.length() + 1)).append(result).append(message);
        sb.append('\n');
        String logLine = sb.toString();
        synchronized (this) {
            try {
                File file = this.logFile;
                File parent = file.getParentFile();
                // Missing parent directories and the file are created on each write, so logging
                // resumes if the file is deleted between calls.
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }

                if (!file.exists()) {
                    file.createNewFile();
                }

                StreamUtils.appendText(this.logFile, logLine);
                // Size is checked after appending, so the file can exceed the limit by up to one
                // line before it is rotated.
                if (this.logFile.length() > 1000000L) {
                    this.rotate();
                }
            } catch (IOException e) {
                // writeFailed is set here and never cleared within this class.
                if (!this.writeFailed) {
                    this.writeFailed = true;
                }
            } catch (SecurityException e) {
                if (!this.writeFailed) {
                    this.writeFailed = true;
                }
            }
        }
    }

    public final void rotate() {
        File log = this.logFile;
        File backup = this.backupFile;

        try {
            // Any old backup is deleted first, so at most one previous generation is kept. delete,
            // renameTo and createNewFile report failure through return values, which are not
            // checked.
            if (backup.exists()) {
                backup.delete();
            }

            log.renameTo(backup);
            log.createNewFile();
        } catch (Exception e) {
            if (!this.writeFailed) {
                this.writeFailed = true;
            }
        }

    }
}
