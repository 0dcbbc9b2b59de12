/*
 * Onboarding fragment that inflates the premium offer layout, binds its views, and fills the
 * price, discount and full-price text from stored pricing details and config values. onCreateView
 * builds the binding, onViewCreated wires the unlock button, starts a coroutine and refreshes
 * prices, and onResume refreshes them again. onDestroyView clears the binding, and
 * updatePriceViews returns early while it is null. When the host is OnboardingActivity and premium
 * is already owned, the offer lines are hidden and the button is disabled instead.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelin.bluetooth_codec_converter.ui.onboarding.OnboardingActivity;
import com.google.android.material.button.MaterialButton;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import java.util.Arrays;

import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class OnboardingPremiumFragment extends ComponentRoot {
    /**
     * Non-null only from onCreateView until onDestroyView; requireBinding throws when it is null.
     */
    public OnboardingPremiumBinding _binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // Calling getClass throws NullPointerException if inflater is null, before any inflation
        // happens.
        inflater.getClass();
        View view = inflater.inflate(com.jaltelin.bluetooth_codec_converter.R.layout.fragment_onboarding_premium, group, false);
        // Tracks the id being looked up so a missing view can be reported by name
        int i = com.jaltelin.bluetooth_codec_converter.R.id.btn_unlock_premium;
        MaterialButton button = (MaterialButton) ViewFinder.findChildViewById(view, com.jaltelin.bluetooth_codec_converter.R.id.btn_unlock_premium);
        if (button != null) {
            i = com.jaltelin.bluetooth_codec_converter.R.id.onboarding_promo_badges;
            // The badges layout is only checked for presence; it is not kept in the binding.
            if ((LinearLayout) ViewFinder.findChildViewById(view, com.jaltelin.bluetooth_codec_converter.R.id.onboarding_promo_badges) != null) {
                i = com.jaltelin.bluetooth_codec_converter.R.id.tv_onboarding_discount;
                TextView discountView = (TextView) ViewFinder.findChildViewById(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_onboarding_discount);
                if (discountView != null) {
                    i = com.jaltelin.bluetooth_codec_converter.R.id.tv_onboarding_ends_soon;
                    TextView endsSoonView = (TextView) ViewFinder.findChildViewById(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_onboarding_ends_soon);
                    if (endsSoonView != null) {
                        i = com.jaltelin.bluetooth_codec_converter.R.id.tv_onboarding_full_price;
                        TextView fullPriceView = (TextView) ViewFinder.findChildViewById(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_onboarding_full_price);
                        if (fullPriceView != null) {
                            i = com.jaltelin.bluetooth_codec_converter.R.id.tv_onboarding_price;
                            TextView priceView = (TextView) ViewFinder.findChildViewById(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_onboarding_price);
                            if (priceView != null) {
                                i = com.jaltelin.bluetooth_codec_converter.R.id.tv_onboarding_price_caption;
                                TextView priceCaptionView = (TextView) ViewFinder.findChildViewById(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_onboarding_price_caption);
                                if (priceCaptionView != null) {
                                    // The inflated root is cast to LinearLayout, so the layout's
                                    // root element must be one.
                                    this._binding = new OnboardingPremiumBinding((LinearLayout) view, button, discountView, endsSoonView, fullPriceView, priceView, priceCaptionView);
                                    LinearLayout root = (LinearLayout) requireBinding().root;
                                    root.getClass();
                                    return root;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; i then names the first missing view, e.g.
        // tv_onboarding_price if the discount, ends-soon and full-price views were found but the
        // price view was not.
        CoroutineErrors.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        return null;
    }

    /**
     * Returns the live binding, or reports "Required value was null." through throwIllegalState,
     * which is what any access before onCreateView or after onDestroyView hits.
     */
    public final OnboardingPremiumBinding requireBinding() {
        OnboardingPremiumBinding binding = this._binding;
        if (binding != null) {
            return binding;
        }
        CoroutineErrors.throwIllegalState("Required value was null.");
        return null;
    }

    public final void updatePriceViews() {
        // Guards calls made before onCreateView or after onDestroyView, when no views exist to
        // update.
        if (this._binding == null) {
            return;
        }
        FragmentActivity hostActivityO = getActivity();
        FragmentActivity hostActivity = hostActivityO instanceof OnboardingActivity ? (OnboardingActivity) hostActivityO : null;
        // The owned-premium state is shown only under OnboardingActivity; with any other host the
        // offer is filled in even for premium users.
        if (hostActivity != null && AppSettings2.instance.getPremium().getValue()) {
            ((TextView) requireBinding().priceText).setText(com.jaltelin.bluetooth_codec_converter.R.string.settings_already_premium);
            ((TextView) requireBinding().priceCaptionText).setVisibility(8);
            ((TextView) requireBinding().discountText).setVisibility(8);
            requireBinding().endsSoonText.setVisibility(8);
            ((TextView) requireBinding().fullPriceText).setVisibility(8);
            ((MaterialButton) requireBinding().unlockButton).setEnabled(false);
            ((MaterialButton) requireBinding().unlockButton).setAlpha(0.6f);
            return;
        }
        PricingDetails value = AppPreferences.pricingDetails.getValue();
        TextView textView = (TextView) requireBinding().priceText;
        String str = value.formattedPrice;
        // An empty stored price falls back to the config's price_text.
        if (str.length() == 0) {
            str = AppConfig.getConfigComponent().getString("price_text");
        }
        textView.setText(str);
        ((TextView) requireBinding().priceCaptionText).setVisibility(0);
        ((MaterialButton) requireBinding().unlockButton).setEnabled(true);
        ((MaterialButton) requireBinding().unlockButton).setAlpha(1.0f);
        String strB = AppConfig.getConfigComponent().getString("discount_text");
        // Percentage number in the discount text, e.g. "40" in "40% off"
        MatchResult match = new Regex("\\d+(?=%)").find(strB, 0);
        // Stays null when the discount text has no digits before a percent sign or the digits
        // overflow Int, which suppresses the computed full price.
        Integer discount = null;
        if (match != null) {
            String strGroup = match.getValue();
            strGroup.getClass();
            discount = StringsKt.toIntOrNull(strGroup, 10);
        }
        String str2 = value.currencyCode;
        long j = value.price;
        String str3 = "";
        // All three inputs are needed: a zero price, an empty currency code or a missing discount
        // leave str3 empty.
        if (j != 0 && str2.length() != 0 && discount != null) {
            // Undiscounted price from micros, rounded to a .99 ending
            double d4 = j / 1E06 / (1.0 - discount.intValue() / 100.0);
            // Example: 2990000 micros at 40% off gives 2.99 / 0.6 = 4.983; its fraction is not
            // below .5, so the floor is 4 and 4.99 is shown, while 4.2 would floor 3.2 to 3 and
            // show 3.99.
            double dFloor = d4 % 1.0d < 0.5d ? Math.floor(d4 - 1.0) : Math.floor(d4);
            double d5 = dFloor + 0.99d;
            String string = getString(com.jaltelin.bluetooth_codec_converter.R.string.premium_full_price);
            string.getClass();
            Object[] objArr = {str2, Double.valueOf(d5)};
            // The premium_full_price format receives the currency code and then the price as a
            // Double, so its placeholders must take them in that order.
            str3 = String.format(string, Arrays.copyOf(objArr, objArr.length));
        }
        // Falls back to the config's full_price_text when no full price could be computed.
        String string2 = str3.length() == 0 ? AppConfig.getConfigComponent().getString("full_price_text") : str3;
        ((TextView) requireBinding().discountText).setText(strB);
        ((TextView) requireBinding().discountText).setVisibility(strB.length() > 0 ? 0 : 8);
        ((TextView) requireBinding().fullPriceText).setText(string2);
        ((TextView) requireBinding().fullPriceText).setVisibility(string2.length() > 0 ? 0 : 8);
        // Visibility 0 is VISIBLE and 8 is GONE: the discount and full-price lines hide when their
        // text is empty, and the ends-soon line hides when ends_soon is false.
        requireBinding().endsSoonText.setVisibility(AppConfig.getConfigComponent().getBoolean("ends_soon") ? 0 : 8);
    }

    @Override
    public final void onDestroyView() {
        // Clearing before super drops the view references, so later updatePriceViews calls return
        // early.
        this._binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshing on resume picks up pricing or premium changes made while the fragment was
        // paused.
        updatePriceViews();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        view.getClass();
        ((MaterialButton) requireBinding().unlockButton).setOnClickListener(new ClickDispatcher(this, 8));
        // Runs LifecycleLauncher in the view lifecycle's scope, tying the coroutine to the view
        // rather than to the fragment.
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), null, null, new LifecycleLauncher(this, null, 1), 3);
        updatePriceViews();
    }
}
