package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

internal abstract class LazyStateHolder : StoredSetting {
    abstract suspend fun emitValue(value: Any?): Any?
    abstract val scope: Logger2
    open fun keyName(): String {
        // Subclasses must override this; the default always throws.
        throw NullPointerException()
    }

    /**
     * The snapshot flow is built once, on the first asFlow call.
     */
    private val lazyValue = lazy { createSnapshot() }

    override fun asFlow(): FlowInterface = lazyValue.value

    override suspend fun update(value: Any?) {
        // emitValue runs before the stored value is written.
        emitValue(value)
        scope.store.edit { it[keyName()] = value }
    }

    // Reads the current value synchronously; falls back to the default when that fails.
    override fun getValue(): Any? =
        try {
            // This blocks the calling thread until the flow's first value arrives.
            runBlocking(Dispatchers.IO) {
                asFlow().first()
            }
        } catch (e: Exception) {
            defaultValue()
        }

    abstract fun createSnapshot(): FlowInterface
}
