/*
 * Wraps a preferences data store reached through a lazily resolved Context, with one bulk read,
 * one bulk write and per-type put helpers. Every operation resolves the Context from contextLazy
 * first. It then gets the store through the dataStore delegate and the single handle in
 * propertyRefs. Finally it reads one snapshot, or makes all its changes inside one edit call.
 */
package unnamed

import android.content.Context

class PreferenceStore(name: String) {

    val dataStore =
        FlowBuildersKt.preferencesDelegate(name, CorruptionHandler(ValueProducer(3)), null, 12)

    val contextLazy = LazyValue(DependencyProvider(15))

    val loadType = FlowBuildersKt.eventFlow(0, 0, 7)
    val defaultType = loadType

    suspend fun getAll(): Map<String, Any?> {
        val store = getStore(getContext())
        val snapshot = store.data().first().asMap()
        // Keys are flattened to their names, so an int key "count" holding 3 becomes the map entry
        // "count" to 3.
        return snapshot.entries.associateBy({ it.key.name }, { it.value })
    }

    fun getContext(): Context = contextLazy.value as Context

    fun getStore(context: Context): DataFlow {
        // The delegate is read with the only property handle in propertyRefs.
        val property = propertyRefs[0]
        val value = dataStore.getValue(context, property) as DataFlow
        return value
    }

    /**
     * With replace true, the clear and the writes happen in the same edit, so afterwards the store
     * holds only the given entries. With false, keys not in entries keep their values.
     */
    suspend fun updateAll(entries: Map<String, Any?>, replace: Boolean) {
        val store = getStore(getContext())
        store.edit { prefs ->
            if (replace) {
                prefs.clear()
            }
            // Each value is stored under a key built for its runtime type. Values of other types,
            // and sets with any non-String element, are skipped without error.
            entries.forEach { (key, value) ->
                (value as? Boolean)?.let { prefs[Keys.getBoolean(key)] = it }
                (value as? Float)?.let { prefs[Keys.getFloat(key)] = it }
                (value as? Int)?.let { prefs[Keys.getInt(key)] = it }
                (value as? Long)?.let { prefs[Keys.getLong(key)] = it }
                (value as? String)?.let { prefs[Keys.getString(key)] = it }
                if (value is Set<*> && value.all { it is String }) {
                    @Suppress("UNCHECKED_CAST")
                    prefs[Keys.getStringSet(key)] = value as Set<String>
                }
            }
        }
    }

    /**
     * putBoolean, putInt and putLong take nullable values and hand them to the preferences setter
     * unchanged.
     */
    suspend fun putBoolean(key: String, value: Boolean?) {
        val context = getContext()
        val store = getStore(context)
        store.edit { prefs ->
            prefs[Keys.getBoolean(key)] = value
        }
    }

    suspend fun putInt(key: String, value: Int?) {
        val context = getContext()
        val store = getStore(context)
        store.edit { prefs ->
            prefs[Keys.getInt(key)] = value
        }
    }

    suspend fun putLong(key: String, value: Long?) {
        val context = getContext()
        val store = getStore(context)
        store.edit { prefs ->
            prefs[Keys.getLong(key)] = value
        }
    }

    suspend fun putString(key: String, value: String) {
        val context = getContext()
        val store = getStore(context)
        store.edit { prefs ->
            prefs[Keys.getString(key)] = value
        }
    }

    suspend fun putStringSet(key: String, value: Set<String>) {
        val context = getContext()
        val store = getStore(context)
        store.edit { prefs ->
            prefs[Keys.getStringSet(key)] = value
        }
    }

    suspend fun clear() {
        val context = getContext()
        val store = getStore(context)
        store.edit { prefs ->
            prefs.clear()
        }
    }

    companion object {
        @JvmField
        val propertyRefs = arrayOf<PropertyHandle>(
            DataStoreFunction(PreferenceStore::class.java)
        )
    }
}
