/*
 * Uncaught-exception handler that reports each crash, together with its tag, through the owner
 * scheduler's error log; it is synchronized, so calls on one handler are logged one at a time.
 */
package unnamed;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final TaskScheduler owner;
    public final String tag;

    public CrashHandler(TaskScheduler owner, String tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public final synchronized void uncaughtException(Thread thread, Throwable throwable) {
        this.owner.getLog().error.log(throwable, this.tag);
    }
}
