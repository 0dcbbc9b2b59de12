package unnamed;

/** The onboarding pages in their order, each with the fragment that shows it. */
public enum OnboardingPage {
    SETUP("unnamed.OnboardingSetupFragment"),
    PREMIUM("unnamed.OnboardingPremiumFragment"),
    DONE("unnamed.PremiumDoneFragment");

    public static final java.util.List<OnboardingPage> entries = java.util.List.of(values());

    /** Class name of the page's fragment, built by the activity's fragment factory. */
    public final String fragmentClass;

    OnboardingPage(String fragmentClass) {
        this.fragmentClass = fragmentClass;
    }
}
