/*
 * Wraps a statement and gates its operations by a mode flag. In mode 0, binding, clearing
 * bindings, moveToNext and step reach the delegate, while column reads, row checks, reset and
 * close throw IllegalStateException. Any other mode forwards every call, except that close resets
 * the delegate and clears its bindings instead of closing it. Both switch arms in the bind methods
 * do the same thing, so the mode matters only for the guarded methods and close.
 */
package unnamed;

public final class SqliteStatementWrapper implements SupportSqliteStatement {
    /**
     * The value 0 selects the restricted bind-only behavior, and any other value selects full
     * forwarding; it is fixed at construction.
     */
    public final int mode;
    public final SupportSqliteStatement delegate;

    public SqliteStatementWrapper(SupportSqliteStatement supportSqliteStatement, int i) {
        this.mode = i;
        // Neither mode's close ever closes this delegate, so its lifetime is managed outside the
        // wrapper.
        this.delegate = supportSqliteStatement;
    }

    @Override
    public final void bindBlob(byte[] bArr, int i) {
        int i2 = this.mode;
        SupportSqliteStatement supportSqliteStatement = this.delegate;
        // Both arms pass the arguments straight through, so the mode has no effect on binding;
        // unlike the other bind methods, the blob comes before the index here.
        switch (i2) {
            case 0:
                supportSqliteStatement.bindBlob(bArr, i);
                return;
            default:
                supportSqliteStatement.bindBlob(bArr, i);
                return;
        }
    }

    @Override
    public final void bindDouble(int i, double d) {
        int i2 = this.mode;
        SupportSqliteStatement supportSqliteStatement = this.delegate;
        switch (i2) {
            case 0:
                supportSqliteStatement.bindDouble(i, d);
                return;
            default:
                supportSqliteStatement.bindDouble(i, d);
                return;
        }
    }

    @Override
    public final void bindLong(int i, long j) {
        int i2 = this.mode;
        SupportSqliteStatement supportSqliteStatement = this.delegate;
        switch (i2) {
            case 0:
                supportSqliteStatement.bindLong(i, j);
                return;
            default:
                supportSqliteStatement.bindLong(i, j);
                return;
        }
    }

    @Override
    public final void bindNull(int i) {
        int i2 = this.mode;
        SupportSqliteStatement supportSqliteStatement = this.delegate;
        switch (i2) {
            case 0:
                supportSqliteStatement.bindNull(i);
                return;
            default:
                supportSqliteStatement.bindNull(i);
                return;
        }
    }

    @Override
    public final void bindString(int i, String str) {
        int i2 = this.mode;
        SupportSqliteStatement supportSqliteStatement = this.delegate;
        switch (i2) {
            case 0:
                supportSqliteStatement.bindString(i, str);
                return;
            default:
                supportSqliteStatement.bindString(i, str);
                return;
        }
    }

    @Override
    public final void clearBindings() {
        int i = this.mode;
        SupportSqliteStatement supportSqliteStatement = this.delegate;
        // Clearing bindings is allowed in both modes, so a restricted caller can clear parameters
        // and bind them again.
        switch (i) {
            case 0:
                supportSqliteStatement.clearBindings();
                return;
            default:
                supportSqliteStatement.clearBindings();
                return;
        }
    }

    @Override
    public final void close() {
        int i = this.mode;
        SupportSqliteStatement supportSqliteStatement = this.delegate;
        switch (i) {
            case 0:
                // Close is rejected in mode 0 even though binds are accepted, so a restricted
                // caller cannot end the delegate's use.
                throw new IllegalStateException("Only bind*() calls are allowed on the RoomRawQuery received statement.");
            default:
                // The delegate stays open, with its execution reset first and its bindings then
                // cleared.
                supportSqliteStatement.reset();
                supportSqliteStatement.clearBindings();
                return;
        }
    }

    @Override
    public final int getColumnCount() {
        int i = this.mode;
        SupportSqliteStatement supportSqliteStatement = this.delegate;
        switch (i) {
            case 0:
                // In mode 0, every column and row accessor has this same guard, so reading results
                // through a restricted wrapper always fails.
                throw new IllegalStateException("Only bind*() calls are allowed on the RoomRawQuery received statement.");
            default:
                return supportSqliteStatement.getColumnCount();
        }
    }

    @Override
    public final String getColumnName(int i) {
        int i2 = this.mode;
        SupportSqliteStatement supportSqliteStatement = this.delegate;
        switch (i2) {
            case 0:
                throw new IllegalStateException("Only bind*() calls are allowed on the RoomRawQuery received statement.");
            default:
                return supportSqliteStatement.getColumnName(i);
        }
    }

    @Override
    public final long getLong(int i) {
        int i2 = this.mode;
        SupportSqliteStatement supportSqliteStatement = this.delegate;
        switch (i2) {
            case 0:
                throw new IllegalStateException("Only bind*() calls are allowed on the RoomRawQuery received statement.");
            default:
                return supportSqliteStatement.getLong(i);
        }
    }

    @Override
    public final boolean hasRow() {
        int i = this.mode;
        SupportSqliteStatement supportSqliteStatement = this.delegate;
        switch (i) {
            case 0:
                throw new IllegalStateException("Only bind*() calls are allowed on the RoomRawQuery received statement.");
            default:
                return supportSqliteStatement.hasRow();
        }
    }

    @Override
    public final boolean isNull(int i) {
        switch (this.mode) {
            case 0:
                throw new IllegalStateException("Only bind*() calls are allowed on the RoomRawQuery received statement.");
            default:
                SupportSqliteStatement supportSqliteStatement = this.delegate;
                return supportSqliteStatement.isNull(i);
        }
    }

    @Override
    public final boolean moveToNext() {
        int i = this.mode;
        SupportSqliteStatement supportSqliteStatement = this.delegate;
        switch (i) {
            case 0:
                // moveToNext has no guard, so a mode-0 wrapper can advance the delegate even
                // though it cannot read the row through this wrapper.
                return supportSqliteStatement.moveToNext();
            default:
                return supportSqliteStatement.moveToNext();
        }
    }

    @Override
    public final String getText(int i) {
        int i2 = this.mode;
        SupportSqliteStatement supportSqliteStatement = this.delegate;
        switch (i2) {
            case 0:
                throw new IllegalStateException("Only bind*() calls are allowed on the RoomRawQuery received statement.");
            default:
                return supportSqliteStatement.getText(i);
        }
    }

    @Override
    public final void reset() {
        int i = this.mode;
        SupportSqliteStatement supportSqliteStatement = this.delegate;
        switch (i) {
            case 0:
                // Reset is rejected in mode 0 while step is allowed, so a restricted caller can
                // execute the statement but cannot rewind it.
                throw new IllegalStateException("Only bind*() calls are allowed on the RoomRawQuery received statement.");
            default:
                supportSqliteStatement.reset();
                return;
        }
    }

    @Override
    public final int step() {
        int i = this.mode;
        SupportSqliteStatement supportSqliteStatement = this.delegate;
        switch (i) {
            case 0:
                // Step passes through in both modes and returns the delegate's int result
                // unchanged.
                return supportSqliteStatement.step();
            default:
                return supportSqliteStatement.step();
        }
    }
}
