/*
 * Runs one refresh action chosen by kind. Kind 0 and unknown kinds set the detector to true, and
 * unknown kinds skip a null detector. Kind 1 flags a refresh, copies the current setting into the
 * previous slot and stamps the time.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class CodecRefreshLambda(
    private val kind: Int,
    private val flow: ChangeDetector<Boolean>?
) {
    suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            // Kind 0 throws if flow is null.
            0 -> flow!!.update(true)
            1 -> {
                AppSettings.refreshRequested().update(true)
                // Keep the current value as the previous one before stamping the refresh time
                val previous = AppSettings.previousValue()
                val current = AppSettings.currentValue().get()
                previous.update(current)
                AppSettings.lastRefreshTime().update(System.currentTimeMillis())
            }
            else -> {
                flow ?: return
                flow.update(true)
            }
        }
    }
}
