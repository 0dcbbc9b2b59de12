/*
 * Immutable record of a connection object, a text label and a millisecond timestamp, each set once
 * by the constructor.
 */
package unnamed;

public final class ConnectionRecord {
    public final AbstractSafeParcelable connection;
    public final String label;
    public final long openedAtMillis;

    public ConnectionRecord(AbstractSafeParcelable abstractSafeParcelable, String str, long j) {
        this.connection = abstractSafeParcelable;
        this.label = str;
        this.openedAtMillis = j;
    }
}
