package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * All entries of one settings file (SharedPreferences) at once: read for a backup, written back
 * by a restore.
 */
class SettingsStore(private val file: String) {
    private fun preferences(): SharedPreferences {
        val context = AppContextHolder.context
            ?: throw IllegalStateException("Settings read before the application was attached: $file")
        return context.getSharedPreferences(file, Context.MODE_PRIVATE)
    }

    fun readAll(): Map<String, Any> =
        preferences().all.filterValues { it != null }.mapValues { it.value!! }

    /** Writes every entry; with clear, entries not in the map are removed first. */
    fun writeAll(entries: Map<String, Any>, clear: Boolean) {
        val editor = preferences().edit()
        if (clear) editor.clear()
        for ((key, value) in entries) {
            when (value) {
                is Boolean -> editor.putBoolean(key, value)
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                is Float -> editor.putFloat(key, value)
                // SharedPreferences keeps no doubles; a double is stored as a float.
                is Double -> editor.putFloat(key, value.toFloat())
                is Set<*> -> editor.putStringSet(key, value.filterIsInstance<String>().toSet())
                else -> editor.putString(key, value.toString())
            }
        }
        editor.commit()
        // The running app's settings of this file take the written values at once.
        PreferenceEntry.reload(file)
    }
}
