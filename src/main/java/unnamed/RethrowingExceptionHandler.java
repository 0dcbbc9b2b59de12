/*
 * Converts any uncaught throwable into a status carrying a fixed description and throws it as
 * StatusException from the handler.
 */
package unnamed;

public final class RethrowingExceptionHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        ThemeColors status = ThemeColors.fromThrowable(th);
        ThemeColors described = status.withDescription("Uncaught exception in the SynchronizationContext. Re-thrown.");
        throw new StatusException(described);
    }
}
