package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** One foreground-app check of [checker] (kind 0, the only kind its callers create). */
class ForegroundCheckerCoroutine(
    private val kind: Int,
    completion: Continuation<*>?,
    private val checker: ForegroundChecker,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Without usage access only a warning is logged. lastCheckTime and lastPackage stay
        // unchanged, so the next check covers the skipped time.
        if (!UsagePermissions.hasUsageAccess(checker.service)) {
            AppLogs.setTag("SVC/AutoSwitch")
            AppLogs.logger.warn("ForegroundPackageChecker: usage-access permission missing; skip check")
            return
        }
        // The window starts 2 s before the previous check, so events near the boundary are not
        // missed.
        val since = ForegroundChecker.lastCheckTime - 2000
        val previousPackage = ForegroundChecker.lastPackage
        val now = System.currentTimeMillis()
        ForegroundChecker.lastCheckTime = now
        // Gaps under five minutes are queried in one call; longer ones look at the last five
        // minutes first, then further back, at most one hour.
        val foregroundPackage = if (now - since < 300_000L) {
            checker.findForegroundPackage(since, now)
        } else {
            checker.findForegroundPackage(now - 300_000L, now)
                ?: checker.findForegroundPackage(maxOf(since, now - 3_600_000L), now - 300_000L)
        }
        if (foregroundPackage != null && foregroundPackage != previousPackage && checker.running) {
            AppLogs.setTag("SVC/AutoSwitch")
            AppLogs.debug("Foreground app changed: %s", foregroundPackage)
            ForegroundChecker.lastPackage = foregroundPackage
            checker.onPackageChanged.invoke(foregroundPackage)
        }
    }
}
