/*
 * clearMigratedKeys removes the migrated keys from the preferences and deletes the preferences
 * file once it is empty. runTask just invokes the given task and returns its result.
 */
package unnamed

class SharedPrefsMigrationCleaner(
    private val kind: Int,
    private val argument: Any,
) {
    suspend fun clearMigratedKeys() {
        val migration = argument as PrefsConditionChecker
        val editor = migration.sharedPrefs.value.edit()

        val set = migration.keysToMigrate
        // A null key set clears every entry.
        if (set == null) {
            editor.clear()
        } else {
            for (key in set) {
                editor.remove(key)
            }
        }

        // The commit is synchronous. If it fails, the error is reported and the key set is left
        // intact.
        if (!editor.commit()) {
            ErrorHelper.fail("Unable to delete migrated keys from SharedPreferences.")
            return
        }

        // The preferences are read again after the commit, so the file is deleted only when
        // nothing is left.
        if (migration.sharedPrefs.value.all.isEmpty()) {
            migration.context.deleteSharedPreferences(migration.name)
        }

        set?.clear()
    }

    suspend fun runTask(): Any? {
        val task = argument as TaskHolder
        return task.invoke()
    }
}
