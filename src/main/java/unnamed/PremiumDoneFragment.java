/*
 * Shows the onboarding completion screen and, once the host activity has marked premium as
 * handled, restyles it as a premium confirmation. onCreateView inflates the layout and builds the
 * binding, onViewCreated and onResume both refresh the premium views, and onDestroyView drops the
 * binding so getBinding throws afterward. A refresh with no binding does nothing.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.ui.onboarding.OnboardingActivity;

public final class PremiumDoneFragment extends ComponentRoot {
    /**
     * Non-null only between onCreateView and onDestroyView; read it through getBinding, which
     * throws when it is null.
     */
    public PremiumDoneBinding binding;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_onboarding_done, viewGroup, false);
        // i holds the ID of the view being looked up, so on failure the message names the first
        // missing view.
        int i = R.id.animation_view_premium;
        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewFinder.findChildViewById(inflate, R.id.animation_view_premium);
        if (lottieAnimationView != null) {
            i = R.id.img_done_icon;
            ImageView imageView = (ImageView) ViewFinder.findChildViewById(inflate, R.id.img_done_icon);
            if (imageView != null) {
                i = R.id.tv_done_subtitle;
                TextView textView = (TextView) ViewFinder.findChildViewById(inflate, R.id.tv_done_subtitle);
                if (textView != null) {
                    i = R.id.tv_done_title;
                    TextView textView2 = (TextView) ViewFinder.findChildViewById(inflate, R.id.tv_done_title);
                    if (textView2 != null) {
                        // Argument order fixes the binding's slots: first the animation, second
                        // the icon, third the subtitle and fourth the title.
                        this.binding = new PremiumDoneBinding((FrameLayout) inflate, lottieAnimationView, imageView, textView, textView2);
                        return (FrameLayout) getBinding().root;
                    }
                }
            }
        }
        Failures.throwNullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        return null;
    }

    @Override
    public final void onDestroyView() {
        // Cleared before the superclass call, so later refreshes skip work once the view is gone.
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-run on each resume so the screen reflects the host's state if it changed while
        // paused.
        updatePremiumViews();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // Throws NullPointerException for a null view before any update.
        view.getClass();
        updatePremiumViews();
    }

    public final PremiumDoneBinding getBinding() {
        PremiumDoneBinding screenBinding = this.binding;
        if (screenBinding != null) {
            return screenBinding;
        }
        Failures.throwIllegalState("Required value was null.");
        return null;
    }

    public final void updatePremiumViews() {
        OnboardingActivity onboardingActivity;
        // Checked directly rather than through getBinding so a call without a view returns quietly
        // instead of throwing.
        if (this.binding != null) {
            FragmentActivity activity = getActivity();
            if (activity instanceof OnboardingActivity) {
                onboardingActivity = (OnboardingActivity) activity;
            } else {
                onboardingActivity = null;
            }
            // Only an OnboardingActivity host with handled set triggers the change, which ends by
            // making the animation visible (0 is View.VISIBLE); otherwise the views keep their
            // current state.
            if (onboardingActivity != null && onboardingActivity.handled) {
                ((ImageView) getBinding().secondView).setImageResource(R.drawable.ic_onboarding_premium);
                ((ImageView) getBinding().secondView).setImageTintList(ColorStateList.valueOf(ColorResolver.getColor(requireContext(), R.color.color_theme)));
                ((ImageView) getBinding().secondView).setContentDescription(getString(R.string.dialog_you_premium));
                ((TextView) getBinding().fourthView).setText(R.string.dialog_you_premium);
                ((TextView) getBinding().thirdView).setText(R.string.dialog_you_premium_summary);
                ((LottieAnimationView) getBinding().firstView).setVisibility(0);
            }
        }
    }
}
