/*
 * Waits half a second, then in up to three passes swaps each engine band lacking both session and
 * handle for a rebuilt one, holding the engine's monitor so the removals, additions and band-list
 * update happen as one step; it returns once nothing failed or all rebuilt bands attach, otherwise
 * it logs a warning.
 */
package unnamed

import kotlinx.coroutines.delay

class EqualizerRetryTask(private val controller: EqualizerController) {
    // Rebuilds bands that have neither a session nor a handle, in up to three attempts.
    suspend fun run() {
        delay(500L)
        repeat(3) { attempt ->
            val stillUnattached = synchronized(controller.engine) {
                val failed = controller.engine.bands.filter { it.session == null && it.handle == null }
                if (failed.isEmpty()) return@synchronized false
                failed.forEach(controller.engine::remove)
                val rebuilt = failed.map { EqEngine.bandFor(it.id, controller.engine) }
                rebuilt.forEach(controller.engine::add)
                val allOk = rebuilt.all { it.session != null || it.handle != null }
                controller.engine.bands = controller.engine.bands.filterNot { it in failed } + rebuilt
                !allOk
            }
            if (!stillUnattached) return
            // No pause after the third pass, because the warning follows directly.
            if (attempt < 2) delay(500L)
        }
        LogFactory.logger.setTag("EQ"); LogFactory.logger.logWarning("Some sessions still have no equalizer after retrying")
    }
}
