/*
 * Uncaught-exception handler that hands each throwable and its fixed tag to s.b on the owner's
 * MeasurementService database, after calling MeasurementService.l on it; it is synchronized, so
 * concurrent failures report one at a time.
 */
package unnamed;

public final class ExceptionReporter implements Thread.UncaughtExceptionHandler {
    public final ju4 owner;
    public final String tag;

    @Override
    public final synchronized void uncaughtException(Thread thread, Throwable th) {
        MeasurementDatabase measurementDatabase = ((MeasurementService) this.owner.b).f;
        MeasurementService.l(measurementDatabase);
        measurementDatabase.s.b(th, this.tag);
    }

    public ExceptionReporter(ju4 owner, String tag) {
        this.owner = owner;
        this.tag = tag;
    }
}
