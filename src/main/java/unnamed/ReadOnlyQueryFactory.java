/*
 * Opens a database by name through the held dependencies when invoked; kind 0 also switches the
 * connection to query-only mode before returning it, while any other kind returns it as opened.
 */
package unnamed;

public final class ReadOnlyQueryFactory implements ClickAction {
    public final int kind;

    public final ComponentDependencies database;
    public final String query;

    public ReadOnlyQueryFactory(ComponentDependencies database, String str, int i) {
        this.kind = i;
        this.database = database;
        this.query = str;
    }

    @Override
    public final Object invoke() {
        ComponentDependencies database = this.database;
        String str = this.query;
        switch (this.kind) {
            case 0:
                // Opens the connection and restricts it to reads.
                SqlDatabase db = database.openDatabase(str);
                CoroutineUtils.execSql(db, "PRAGMA query_only = 1");
                return db;

            default:
                return database.openDatabase(str);
        }
    }
}
