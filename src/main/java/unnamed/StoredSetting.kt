package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * A stored setting: its value now, its value as a flow, a suspending write, and the value used
 * when none can be read.
 */
interface StoredSetting {
    val value: Any?

    fun asFlow(): Flow<Any?>

    suspend fun update(value: Any?)

    fun defaultValue(): Any?
}
