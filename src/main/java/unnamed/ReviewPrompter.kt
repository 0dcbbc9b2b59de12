package unnamed

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Decides when to show the review prompt, based on the codec-change count kept in [AppSettings].
 *
 * Until [AppSettings.useRepromptSchedule] is set, the prompt is shown when the codec-change count
 * reaches one of [intervals]: 20, 50, 120, 250, 500, 1000, 2000, 5000 codec changes.
 * Afterwards it is shown again once there were at least 500 more codec changes and at least
 * 30 days have passed since it was last shown.
 *
 * Throttle: prompting is suppressed if the app was installed less than three days earlier.
 */
class ReviewPrompter(
    private val context: Context,
) {

    private val intervals = listOf(20, 50, 120, 250, 500, 1000, 2000, 5000)

    private val scope = CoroutineScope(Dispatchers.IO)

    fun recordCodecChange() {
        scope.launch {
            AppSettings.codecChangeCount2.increment()
        }
    }

    fun showReviewPrompt(reprompt: Boolean) {
        FirebaseAnalytics.getInstance(context).logEvent("review_prompt_shown", null)
        InfoSheet.configure(InfoSheet(), context) {
            scope.launch {
                AppSettings.useRepromptSchedule.set(reprompt)
            }
        }
    }

    /** Shows the review prompt if it is due now, and records the state needed for later checks. */
    suspend fun checkAndPrompt() {
        // Nothing is prompted while AppSettings.showCodecNameIcon2 is true.
        if (AppSettings.showCodecNameIcon2.get()) return

        try {
            val info = context.packageManager
                .getPackageInfo(context.packageName, 0)
            // No prompt within three days of installation.
            if (System.currentTimeMillis() - info.firstInstallTime < 259_200_000L) return
        } catch (e: Exception) {
            // If the install time cannot be read, the three-day throttle is skipped and the prompt
            // may still show.
            val logger = AppLogs.logger
            logger.setTag(TAG)
            logger.warn(e, "Failed to read firstInstallTime; allowing prompt")
        }

        val count = AppSettings.codecChangeCount2.get()

        if (AppSettings.useRepromptSchedule.get()) {
            val lastShownCount = AppSettings.ratingLastShownAtCodecChangeCount2.get()
            val lastShownAt = AppSettings.ratingLastShownAt.get()
            // Zero means no snapshot yet; both values must exist before the reprompt rule is
            // checked.
            if (lastShownCount != 0 && lastShownAt != 0L) {
                val elapsed = System.currentTimeMillis() - lastShownAt
                // Reprompt after 500 more codec changes and at least 30 days.
                if (count - lastShownCount >= 500 && elapsed >= 2_592_000_000L) {
                    // The writes run on the IO scope without being awaited, so a check made right
                    // after can still read the old values.
                    val shownAt = System.currentTimeMillis()
                    scope.launch {
                        AppSettings.ratingLastShownAtCodecChangeCount2.set(count)
                        AppSettings.ratingLastShownAt.set(shownAt)
                    }
                    FirebaseAnalytics.getInstance(context).logEvent("review_reprompted", null)
                    showReviewPrompt(reprompt = true)
                }
                // This returns whether or not a prompt was shown, so the interval schedule never
                // runs while useRepromptSchedule is set.
                return
            }
            val now = System.currentTimeMillis()
            // Start the reprompt schedule from the current state if it has no snapshot yet.
            scope.launch {
                if (lastShownCount == 0) {
                    AppSettings.ratingLastShownAtCodecChangeCount2.set(count)
                }
                if (lastShownAt == 0L) {
                    AppSettings.ratingLastShownAt.set(now)
                }
            }
            return
        }

        val index = AppSettings.nextIntervalIndex.get()
        // With eight intervals, an index of 8 or more ends the interval schedule.
        val threshold = intervals.getOrNull(index) ?: return
        val lastPrompted = AppSettings.lastPromptedInterval.get()

        // Largest interval the count has already reached.
        val reached = intervals.lastOrNull { it <= count }
        if (reached != null) {
            // Each reached interval prompts once, because lastPromptedInterval must be exceeded.
            if (count >= threshold && reached > lastPrompted) {
                scope.launch {
                    AppSettings.lastPromptedInterval.set(reached)
                }
                showReviewPrompt(reprompt = true)
            }
        }
    }

    companion object {
        private const val TAG = "UI/Review"
    }
}
