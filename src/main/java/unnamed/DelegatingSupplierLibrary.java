/*
 * Builds one library object when invoke runs, chosen by caseIndex: an in-memory database from a
 * component factory, a SQLite open helper set up from a DatabaseConfig, or the result of an okhttp
 * helper. Any Throwable a case raises, checked or not, goes out through sneakyThrow unchanged,
 * with no wrapping.
 */
package unnamed;

import android.content.Context;

import okhttp3.Handshake;
import okhttp3.internal.connection.ConnectPlan;

/**
 * The library cases of DelegatingSupplier (okhttp handshake, Room in-memory database, SQLite
 * open helper), moved here unchanged.
 */
public final class DelegatingSupplierLibrary implements ClickAction {
    /**
     * Decides which case invoke runs; only 14, 15, 24 and 25 have one.
     */
    public final int caseIndex;

    public final Object payload;

    /**
     * The payload comes first and the case second; the payload must have the type that case casts
     * it to, or invoke throws ClassCastException.
     */
    public DelegatingSupplierLibrary(Object obj, int i) {
        this.caseIndex = i;
        this.payload = obj;
    }

    @Override // unnamed.ClickAction
    public final Object invoke() {
        try {
            switch (this.caseIndex) {
                case 14:
                    return ConnectPlan.b((Handshake) this.payload);
                case 15:
                    // ":memory:" is SQLite's name for a database kept only in memory, so nothing
                    // from it reaches disk.
                    return ((ComponentDependencies) this.payload).create(":memory:");
                case 24:
                    DatabaseConfig databaseConfig = (DatabaseConfig) this.payload;
                    Context context = databaseConfig.context;
                    String str4 = databaseConfig.name;
                    ReaderCallback readerCallback = new ReaderCallback(10, false);
                    readerCallback.handler = null;
                    ErrorHandler errorHandler = databaseConfig.errorHandler;
                    DatabaseOpenHelper databaseOpenHelper = new DatabaseOpenHelper(context, str4, readerCallback, errorHandler);
                    // The helper's write-ahead logging follows the config's walEnabled flag, and
                    // it is set before the helper is returned.
                    databaseOpenHelper.setWriteAheadLoggingEnabled(databaseConfig.walEnabled);
                    return databaseOpenHelper;
                case 25:
                    return Handshake.a((ClickAction) this.payload);
                default:
                    // Any other index fails here; the IllegalArgumentException passes through the
                    // catch below and is rethrown as is.
                    throw new IllegalArgumentException("case " + this.caseIndex);
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets the compiler accept throwing a checked Throwable from a
        // method that declares none; at runtime the same object is thrown, and the
        // RuntimeException return type only lets callers write "throw sneakyThrow(th)".
        throw (T) thrown;
    }
}
