/*
 * Waits five minutes, then runs performDelayedAction with value inside ActionContext.instance.
 */
package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun delayedAction(value: Long) {
  delay(300_000)
  withContext(ActionContext.instance) { performDelayedAction(value) }
}
