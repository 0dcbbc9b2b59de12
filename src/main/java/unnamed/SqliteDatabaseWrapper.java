/*
 * Closeable wrapper that forwards transaction, open-state and close calls to one SQLiteDatabase
 * and holds two lazily built shared values.
 */
package unnamed;

import kotlin.LazyThreadSafetyMode;
import android.database.sqlite.SQLiteDatabase;

import java.io.Closeable;

public final class SqliteDatabaseWrapper implements Closeable {
    public static final String[] EMPTY_STRINGS = new String[0];
    public static final LazyValue lazyFirst;
    public static final LazyValue lazySecond;
    public final SQLiteDatabase database;

    @Override
    public final void close() {
        this.database.close();
    }

    static {
        LazyInitializer firstInitializer = new LazyInitializer((byte) 0);
        // PUBLICATION lets several threads run an initializer at the same time, but only the first
        // value published is kept and seen by all of them.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
        lazyFirst = AttributeResolver.lazyOf(mode, firstInitializer);
        lazySecond = AttributeResolver.lazyOf(mode, new LazyInitializer((byte) 1));
    }

    public SqliteDatabaseWrapper(SQLiteDatabase database) {
        super();
        this.database = database;
    }

    public final boolean inTransaction() {
        return this.database.inTransaction();
    }

    /**
     * As with SQLiteDatabase, each call must be paired with a later endTransaction.
     */
    public final void beginTransaction() {
        this.database.beginTransaction();
    }

    public final boolean isOpen() {
        return this.database.isOpen();
    }

    public final void endTransaction() {
        this.database.endTransaction();
    }
}
