package unnamed

import androidx.viewpager2.widget.ViewPager2
import com.jaltelin.bluetooth_codec_converter.ui.onboarding.OnboardingActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Follows what the onboarding screen's premium page waits for: kind 0 the premium state, kind 1
 * the purchases. Once premium is owned (or a purchase arrives) while the premium page shows, the
 * screen moves on to the next page; the activity notes it for the done page.
 */
class OnboardingFlowCollector(
    private val activity: OnboardingActivity,
    private val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val owned = when (kind) {
            0 -> value == true
            else -> value is Collection<*> && value.isNotEmpty()
        }
        if (!owned) return
        // The done page reads this flag to show the premium state.
        activity.handled = true
        if (activity.binding == null) return
        val pager: ViewPager2 = activity.binding().pager
        if (activity.pages.getOrNull(pager.currentItem) == OnboardingPage.PREMIUM) {
            activity.goToNextPage()
        }
    }
}
