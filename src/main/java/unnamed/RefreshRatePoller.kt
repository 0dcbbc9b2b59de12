/*
 * Polls the source sample rate every 250 ms for up to 4 seconds and reports it once it looks
 * stable. The reported value is stored on the holder so the same rate is not reported again.
 */
package unnamed

import android.os.SystemClock
import kotlinx.coroutines.delay

class RefreshRatePoller(private val holder: ScopeHolder2) {
    suspend fun run(scope: CoroutineScope2) {
        val start = SystemClock.elapsedRealtime()
        val deadline = start + 4000L
        var lastChangeAt = start
        var settled = false
        var changedAt = start
        var last: Int? = null
        while (CoroutineScopes.isActive(scope)) {
            val r = runCatching { try { SampleRateProbe.getSourceSampleRate(SampleRateProbe.obtainHandle()) as Int? } catch (t: Throwable) { LogFactory.logger.setTag("SVC/Dump"); LogFactory.logger.logFatalWithThrowable(t, "getSourceSampleRate failed"); null } }
            r.exceptionOrNull()?.let { LogFactory.logger.setTag("SVC/Dump"); LogFactory.logger.logFatalWithThrowable(it, "SSR poll failed") }
            val ssr = r.getOrNull()
            val now = SystemClock.elapsedRealtime()
            // The first poll always records its reading; each changed reading restarts the 600 ms
            // stability timer.
            if (!settled || ssr != last) { last = ssr; changedAt = now; settled = true }
            // lastChangeAt stays at start, so a report needs 1500 ms since polling began, e.g.
            // 48000 first seen at 1000 ms is reported at 1750 ms; at the deadline the last reading
            // is reported even if null.
            if ((ssr != null && now - changedAt >= 600L && now - lastChangeAt >= 1500L) || now >= deadline) {
                if (holder.reported && holder.lastReportedRate == last) { LogFactory.logger.setTag("SVC/Dump"); LogFactory.logger.logVerbose("SSR unchanged at %s Hz; not reporting", last) }
                else { holder.lastReportedRate = last; holder.reported = true; LogFactory.logger.setTag("SVC/Dump"); LogFactory.logger.logVerbose("SSR settled at %s Hz", last); Coroutines.runInContext(MainDispatcherHolder.dispatcher, SuspendTask(holder, last, null, 24)) }
                return
            }
            delay(250L)
        }
    }
}
