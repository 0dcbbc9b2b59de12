/*
 * Base for a setting stored in a Preferences DataStore. The flow comes from createSnapshot and is
 * built once, on first use, then reused. update calls emitValue before it writes the value.
 */
package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

abstract class LazyStateHolder : StoredSetting {
    abstract suspend fun emitValue(value: Any?): Any?
    abstract val scope: DataStore<Preferences>
    open fun keyName(): String {
        // A subclass that does not override keyName throws here whenever update runs.
        throw NullPointerException()
    }

    private val lazyValue = lazy { createSnapshot() }

    override fun asFlow(): Flow<Any?> = lazyValue.value

    open override suspend fun update(value: Any?) {
        emitValue(value)
        // The value is stored as text, and a null value is written as the string "null".
        scope.edit { it[stringPreferencesKey(keyName())] = value.toString() }
    }

    // Reads the current value synchronously; falls back to the default when that fails.
    override val value: Any?
        get() =
        try {
            // This blocks the calling thread until the flow emits its first item.
            runBlocking(Dispatchers.IO) {
                asFlow().first()
            }
        } catch (e: Exception) {
            defaultValue()
        }

    abstract fun createSnapshot(): Flow<Any?>
}
