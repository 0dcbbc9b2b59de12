package unnamed

import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** One adaptive-sampling poll of [checker], launched on its scope while audio plays. */
class SampleRatePoller(
  private val checker: SourceSampleRateChecker,
  completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    checker.pollSampleRate(scope)
  }
}

private suspend fun SourceSampleRateChecker.pollSampleRate(scope: CoroutineScope) {
  val start = SystemClock.elapsedRealtime()
  var last: Int? = null
  var lastChangeAt = start
  var hasSample = false
  // Gives up after 4 seconds even if no rate settles.
  val overallDeadline = start + 4_000L
  while (scope.isActive) {
    val sample = runCatching {
      try {
        BluetoothDumpReader.parseSampleRate(BluetoothDumpReader.openAudioFlingerStream())
      } catch (e: Throwable) {
        val logger = AppLogs.logger
        logger.setTag("SVC/Dump")
        logger.warn(e, "getSourceSampleRate failed")
        null
      }
    }.onFailure {
      val logger = AppLogs.logger
      logger.setTag("SVC/Dump")
      logger.warn(it, "SSR poll failed")
    }.getOrNull()
    val now = SystemClock.elapsedRealtime()
    // The first sample always counts as a change; null readings are tracked too.
    if (!hasSample || sample != last) {
      last = sample
      lastChangeAt = now
      hasSample = true
    }
    val minElapsed = 1_500L
    val settleWindow = 600L
    // Needs a non-null rate, 1.5 s since start and 600 ms unchanged; a rate steady from 900 ms is
    // accepted at 1500 ms.
    val settledByValue = sample != null && now - start >= minElapsed && now - lastChangeAt >= settleWindow
    val timedOut = now >= overallDeadline
    if (settledByValue || timedOut) {
      // A timeout may settle on null; reporting is skipped when the value repeats.
      val unchangedSettledRate = cleared && currentRate == last
      if (unchangedSettledRate) {
        val logger = AppLogs.logger
        logger.setTag("SVC/Dump")
        logger.info("SSR unchanged at %s Hz; not reporting", last)
      }
      else {
        currentRate = last
        cleared = true
        val logger = AppLogs.logger
        logger.setTag("SVC/Dump")
        logger.info("SSR settled at %s Hz", last)
        withContext(Dispatchers.Main) { callback.invoke(last) }
      }
      return
    }
    delay(250)
  }
}
