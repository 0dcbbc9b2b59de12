/*
 * Reports whether a preferences file holds data for an input: the condition gates it first, then
 * any entry, or any chosen key, counts.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

class PrefsConditionChecker(
    val context: Context,
    val prefsName: String,
    effectiveKeys: Set<String>,
    private val condition: suspend (Any?) -> Boolean,
    val store: PrefsStore
) {
    /**
     * Opened on first use.
     */
    private val prefs: SharedPreferences by lazy { context.getSharedPreferences(prefsName, Context.MODE_PRIVATE) }

    // null means every key in the preferences file counts.
    private val keySet: Set<String>? =
        if (effectiveKeys === BuiltinEffectiveKeys) null else effectiveKeys.toMutableSet()

    suspend fun hasStoredData(o: Any?): Boolean {
        // The file is never read when the condition fails.
        if (!condition(o)) return false
        return if (keySet == null) {
            prefs.all.isNotEmpty()
        } else {
            // An empty key set always yields false.
            keySet.any(prefs::contains)
        }
    }
}
