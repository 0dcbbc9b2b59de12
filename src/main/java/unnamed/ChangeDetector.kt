package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

interface ChangeDetector {

    val value: Any?
    fun getFlow(): Flow<Any?>
    fun getPrevious(): Any?

    suspend fun first(): Any? = getFlow().first()
    suspend fun update(previous: Any?): Any?

    companion object {
        // Calls update with the previous value when the current value differs from it.
        suspend fun updateIfChanged(detector: ChangeDetector): Boolean {
            // Compares by equals, passes the previous value to update, and reports whether
            // anything changed.
            val hasChanged = detector.value != detector.getPrevious()
            if (hasChanged) detector.update(detector.getPrevious())
            return hasChanged
        }
    }
}
