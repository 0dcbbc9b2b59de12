package unnamed;

/**
 * The graph's holder of the process's billing manager (slot 16), handed to the onboarding screen
 * and to {@link EntitlementRecoveryViewModel}.
 */
public final class CacheHandler {
    public final PurchaseBillingManager billingManager;

    public CacheHandler(PurchaseBillingManager billingManager) {
        this.billingManager = billingManager;
    }
}
