package unnamed

import kotlinx.coroutines.Job

internal class JobSwapper(
    regionResetJob: JobHolder,
    regionResetJobOnResume: JobHolder,
) {
    private var current = regionResetJob
    private val replacement = regionResetJobOnResume

    /**
     * Cancels the job of the current holder and returns the replacement.
     */
    suspend fun swap(): JobHolder {
        val old = current
        // After the first call both fields hold the replacement, so a later swap cancels the
        // replacement itself.
        current = replacement
        (old.scope.job as Job).cancel(null)
        return current
    }
}
