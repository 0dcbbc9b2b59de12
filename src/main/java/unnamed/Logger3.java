/*
 * Binds a MeasurementDatabase to a fixed kind and two flags, so callers can log a message with up
 * to three arguments without passing those values each time. Each overload forwards to logMessage
 * and fills the unused argument slots with null, so a message with one argument arrives as (str,
 * obj, null, null).
 */
package unnamed;

public final class Logger3 {
    public final MeasurementDatabase database;
    public final int kind;
    public final boolean flagOne;
    public final boolean flagTwo;

    public Logger3(MeasurementDatabase measurementDatabase, int i, boolean z, boolean z2) {
        this.database = measurementDatabase;
        this.kind = i;
        this.flagOne = z;
        this.flagTwo = z2;
    }

    public final void log(String str) {
        this.database.logMessage(this.kind, this.flagOne, this.flagTwo, str, null, null, null);
    }

    public final void log(Object obj, String str) {
        this.database.logMessage(this.kind, this.flagOne, this.flagTwo, str, obj, null, null);
    }

    public final void log(Object obj, Object obj2, String str) {
        this.database.logMessage(this.kind, this.flagOne, this.flagTwo, str, obj, obj2, null);
    }

    /**
     * Unlike the other overloads, this one takes the message first; logMessage still receives it
     * ahead of the three arguments.
     */
    public final void log(String str, Object obj, Object obj2, Object obj3) {
        this.database.logMessage(this.kind, this.flagOne, this.flagTwo, str, obj, obj2, obj3);
    }
}
