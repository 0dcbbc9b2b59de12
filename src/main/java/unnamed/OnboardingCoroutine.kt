/*
 * Picks one onboarding task from the integer passed at construction and runs it when invoked as a
 * suspend function. The two collecting paths feed a flow into OnboardingFlowCollector, with mode 0
 * for premium and 1 for billing, and restart collection on each start of the activity. The
 * remaining path runs SettingsMigrationCoroutine off the main thread, then launches the shared
 * screen.
 */
package unnamed

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity
import com.jaltelin.bluetooth_codec_converter.ui.onboarding.OnboardingActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The onboarding screen's coroutines, chosen by kind: 4 follows the premium state, 2 the billing
 * purchases (both while the screen is started); any other kind stores onboarding as done and
 * opens the home screen.
 */
class OnboardingCoroutine(
    private val activity: OnboardingActivity,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            4 -> collectPremiumWhenStarted()
            2 -> collectBillingWhenStarted()
            else -> openSharedActivity()
        }
    }

    suspend fun openSharedActivity() {
        // withContext suspends until the settings work on the IO dispatcher returns, so the next
        // screen opens only after it completes.
        withContext(Dispatchers.IO) {
            SettingsMigrationCoroutine(2, null, 24).invoke(this)
        }

        activity.startActivity(
            Intent(activity, SharedActivity::class.java)
                .putExtra("extra_from_onboarding", true)
        )
        // Finishing removes onboarding from the back stack, so pressing back on the shared screen
        // does not return here.
        activity.finish()
    }

    suspend fun collectPremium() {
        AppPreferences.premium.collect(OnboardingFlowCollector(activity, 0))
    }

    suspend fun collectPremiumWhenStarted() {
        // repeatOnLifecycle cancels the collection when the activity stops and restarts it on the
        // next start, suspending until the activity is destroyed.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectPremium()
        }
    }

    suspend fun collectBilling() {
        activity.dependency.billingManager.billingState.collect(OnboardingFlowCollector(activity, 1))
    }

    suspend fun collectBillingWhenStarted() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectBilling()
        }
    }
}
