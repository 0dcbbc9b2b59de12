/*
 * Exposes as a ChangeDetector the intermediateExecutionDelay flag of the deviceCodecSettings entry
 * whose name equals keyProvider's current key. Every read path yields false when the key is null
 * or no entry matches. Writes rebuild and store the whole settings list.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class KeyFlagFlow(
    private val keyProvider: () -> String?,
) : ChangeDetector<Boolean> {

    /**
     * keyProvider is called again for each emitted list, so a changed key takes effect on the next
     * settings emission.
     */
    override fun getFlow(): Flow<Boolean> =
        AppSettings.instance.deviceCodecSettings.getFlow()
            .map { list -> keyProvider()?.let { key -> list.find { it.name == key }?.intermediateExecutionDelay } ?: false }

    override suspend fun first(): Boolean {
        val key = keyProvider() ?: return false
        return AppSettings.instance.deviceCodecSettings
            .first()
            .find { it.name == key }
            ?.intermediateExecutionDelay ?: false
    }

    override fun getPrevious(): Boolean = false

    override suspend fun update(value: Boolean) = setFlag(value)

    /**
     * Writes nothing for a null key or an unmatched name. Otherwise every entry with that name is
     * replaced by the updated copy of the first match, and the full list is stored.
     */
    suspend fun setFlag(flag: Boolean) {
        val key = keyProvider() ?: return
        val list = AppSettings.instance.deviceCodecSettings.first()
        val entry = list.find { it.name == key } ?: return
        val updated = entry.copy(intermediateExecutionDelay = flag)
        val newList = list.map { if (it.name == key) updated else it }
        AppSettings.instance.deviceCodecSettings.update(newList)
    }

    override val value: Boolean
        get() {
            val key = keyProvider() ?: return false
            return AppSettings.instance.deviceCodecSettings.value
                .find { it.name == key }
                ?.intermediateExecutionDelay ?: false
        }
}
