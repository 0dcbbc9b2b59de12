package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class LifecycleLauncher(
    private val kind: Int,
    private val owner: OnboardingPremiumFragment
) : suspend (CoroutineScope) -> Unit {
    /** The onboarding premium page launches it as a suspend lambda (owner, completion, kind). */
    constructor(owner: OnboardingPremiumFragment, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?, kind: Int) : this(kind, owner)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // Kind 0 collects pricing details. Any other kind reruns kind 0 through repeatOnLifecycle at
        // the STARTED stage.
        when (kind) {
            0 -> {
                val flow = AppPreferences.pricingDetails
                // Values that are not PricingDetails are ignored.
                flow.collect { value ->
                    if (value is PricingDetails) owner.updatePriceViews()
                }
            }
            else -> {
                val lifecycle = owner.lifecycle
                val state = Lifecycle.State.STARTED
                lifecycle.repeatOnLifecycle(state) {
                    LifecycleLauncher(0, owner).run()
                }
            }
        }
    }
}
