package unnamed

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity
import com.jaltelin.bluetooth_codec_converter.ui.onboarding.OnboardingActivity
import kotlinx.coroutines.withContext

class OnboardingCoroutine(private val activity: OnboardingActivity) {

    suspend fun openSharedActivity() {
        withContext(
            uk0.c,
            SettingsMigrationCoroutine(2, null, 24)
        )

        // Runs only after the withContext block has returned.
        activity.startActivity(
            Intent(activity, SharedActivity::class.java)
                .putExtra("extra_from_onboarding", true)
        )
        // Finishing removes onboarding from the back stack, so Back does not return to it.
        activity.finish()
    }

    suspend fun collectPremium() {
        AppSettings.premium.flow.collect(OnboardingFlowCollector(activity, 0))
    }

    suspend fun collectPremiumWhenStarted() {
        // Collection stops below STARTED and restarts on return; this call suspends until the
        // lifecycle is destroyed.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectPremium()
        }
    }

    suspend fun collectBilling() {
        activity.billingRepository.purchases.collect(OnboardingFlowCollector(activity, 1))
    }

    suspend fun collectBillingWhenStarted() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectBilling()
        }
    }
}
