/*
 * Backs one setting with a lazily built flow and a preferences DataStore: update runs the
 * subclass's updateInternal, then mirrors the value as a string under name, and value blocks on
 * the flow's first emission.
 */
package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

abstract class AbstractEmitter : LazyStateHolder(), ChangeDetector {

  abstract val name: String

  abstract fun createSource(): Flow<Any?>
  /**
   * Built on first access, so getFlow and asFlow callers share one instance, while createSnapshot
   * makes a new one each call.
   */
  private val cacheFlow: Flow<Any?> by lazy { createSource() }
  override fun getFlow(): Flow<Any?> = cacheFlow

  override suspend fun update(newValue: Any?) {
    updateInternal(newValue)
    // Stored via toString, so a null value is saved as the text null.
    getCache().updateData { preferences ->
      preferences.toMutablePreferences().apply { this[stringPreferencesKey(name)] = newValue.toString() }
    }
  }
  abstract suspend fun updateInternal(value: Any?)
  abstract fun getCache(): DataStore<Preferences>

  // The same setting under the other base's names.
  override suspend fun emitValue(value: Any?): Any? = updateInternal(value)
  override val scope: DataStore<Preferences> get() = getCache()
  override fun keyName(): String = name
  override fun createSnapshot(): Flow<Any?> = createSource()
  override fun asFlow(): Flow<Any?> = getFlow()

  override val value: Any?
    get() {
      return try {
        // Any exception, including NoSuchElementException from a flow that completes empty, falls
        // back to defaultValue.
        runBlocking(Dispatchers.IO) { getFlow().first() }
      } catch (e: Exception) {
        defaultValue()
      }
    }
}
