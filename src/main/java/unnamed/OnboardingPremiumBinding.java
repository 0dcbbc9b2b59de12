/*
 * Keeps the premium page's views, passed in by the constructor, and returns the LinearLayout root
 * through getRoot.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/** View binding of fragment_onboarding_premium: the unlock button and the price texts. */
public final class OnboardingPremiumBinding implements ViewBinding {
    public final LinearLayout root;
    public final MaterialButton unlockButton;
    /**
     * Each price text is its own field, so each one can be filled or hidden separately.
     */
    public final TextView discountText;
    public final TextView endsSoonText;
    public final TextView fullPriceText;
    public final TextView priceText;
    public final TextView priceCaptionText;

    /**
     * Each argument goes into the field of the same name. No argument is checked for null, so a
     * missing view fails only when first used.
     */
    public OnboardingPremiumBinding(LinearLayout root, MaterialButton unlockButton, TextView discountText,
            TextView endsSoonText, TextView fullPriceText, TextView priceText, TextView priceCaptionText) {
        this.root = root;
        this.unlockButton = unlockButton;
        this.discountText = discountText;
        this.endsSoonText = endsSoonText;
        this.fullPriceText = fullPriceText;
        this.priceText = priceText;
        this.priceCaptionText = priceCaptionText;
    }

    @Override
    public View getRoot() {
        // The return type widens to View, as ViewBinding declares, though root is a LinearLayout.
        return root;
    }
}
