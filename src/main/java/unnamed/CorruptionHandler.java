/*
 * Handles SQLite corruption by removing database files. It keeps the cached wrapper pointing at
 * the corrupted database and closes it. It then deletes the file of every attached database, or
 * the main path when the database is already closed or its attached list can't be read.
 */
package unnamed;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Pair;

import java.io.IOException;

public final class CorruptionHandler implements DatabaseErrorHandler {
	public final FileCleaner fileDeleter;
	public final ConnectionHolder connectionCache;
	public CorruptionHandler(FileCleaner fileDeleter, ConnectionHolder connectionCache) {
		this.fileDeleter = fileDeleter;
		this.connectionCache = connectionCache;
	}

	@Override public void onCorruption(SQLiteDatabase dbObj) {
		int v = DatabaseConstants.version;
		ConnectionHolder cache = this.connectionCache;

		// The cached wrapper is reused only when it wraps this same SQLiteDatabase; otherwise a
		// new wrapper replaces it, so close acts on the corrupted object.
		SqliteDatabaseWrapper db = (SqliteDatabaseWrapper)cache.current;
		if (db == null || !db.database.equals(dbObj)) {
			db = new SqliteDatabaseWrapper(dbObj);
			cache.current = db;
		}

		java.util.List<android.util.Pair<String, String>> attachedDbs = null;
		SQLiteDatabase database = db.database;
		// A closed database can't list its attached databases, so only its main file is deleted.
		if (!database.isOpen()) {
			String path = database.getPath();
			if (path != null)
				FileCleaner.delete(path);
			return;
		}

		// Failures from getAttachedDbs or close are swallowed, so the finally block still reaches
		// the deletions.
		try {
			try {
				attachedDbs = database.getAttachedDbs();
			} catch (SQLiteException e) {
			}
			try {
				db.close();
			} catch (IOException e) {
			}
		} finally {
			// Delete every attached database file, or the main file when none could be listed.
			if (attachedDbs != null) {
				// Each pair holds an attached database's name and its file path; the path, in
				// second, is what gets deleted.
				for (Pair<String, String> pair : attachedDbs) {
					Object second = pair.second;
					FileCleaner.delete((String)second);
				}
			} else {
				String path = database.getPath();
				if (path != null)
					FileCleaner.delete(path);
			}
		}
	}
}
