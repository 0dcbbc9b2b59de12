package unnamed

import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

abstract class AbstractEmitter : ChangeDetector {

  abstract val name: String

  abstract fun createSource(): Flow<Any?>
  /**
   * Lazy, so createSource runs once and all readers share that flow.
   */
  private val cacheFlow: Flow<Any?> by lazy { createSource() }
  final override val flow: Flow<Any?> get() = cacheFlow

  final override suspend fun update(newValue: Any?) {
    updateInternal(newValue)
    // Stored as toString under key name, so null is saved as "null".
    getCache().dataStore.updateData { preferences ->
      preferences.toMutablePreferences().apply { this[stringPreferencesKey(name)] = newValue.toString() }
    }
  }
  abstract suspend fun updateInternal(value: Any?)
  abstract fun getCache(): PreferenceStore

  final override val value: Any?
    get() {
      return try {
        // Blocks the calling thread until the flow emits; any exception returns defaultValue
        // instead.
        runBlocking(Dispatchers.IO) { flow.first() }
      } catch (e: Exception) {
        defaultValue
      }
    }
}
