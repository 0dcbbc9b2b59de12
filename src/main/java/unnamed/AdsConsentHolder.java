/*
 * Wraps an AdsConsent in ConsentHolderBase and adds no behavior of its own.
 */
package unnamed;

public final class AdsConsentHolder extends ConsentHolderBase {
    public AdsConsentHolder(AdsConsent adsConsent) {
        super(adsConsent);
    }
}
