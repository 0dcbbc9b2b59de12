package unnamed

class LifecycleLauncher(
    private val kind: Int,
    private val owner: OnboardingPremiumFragment
) {
    suspend fun run() {
        // Kind 0 collects pricing details. Any other kind reruns kind 0 through LifecycleRepeater
        // at the STARTED stage.
        when (kind) {
            0 -> {
                val flow = (AppContainer.instance.pricingDetails as PreferenceEntry).valueFlow()
                // Values that are not PricingPhase are ignored.
                CoroutineUtils.collectWith(flow) { value ->
                    val details = value as? PricingPhase ?: return@collectWith
                    owner.onPricingDetailsFetched(details)
                }
            }
            else -> {
                val lifecycle = owner.lifecycle
                val state = LifecycleStage.STARTED
                LifecycleRepeater.repeatAtLeast(lifecycle, state) {
                    LifecycleLauncher(0, owner).run()
                }
            }
        }
    }
}
