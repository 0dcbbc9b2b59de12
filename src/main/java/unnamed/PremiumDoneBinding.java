/*
 * Holds the views of the onboarding-done layout for direct access; getRoot returns the FrameLayout
 * that the layout inflates to, and the four child views are kept as the constructor receives them.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/** View binding of fragment_onboarding_done: the animation, the icon, the subtitle and the title. */
public final class PremiumDoneBinding implements ViewBinding {
    public final FrameLayout root;
    public final LottieAnimationView firstView;
    public final ImageView secondView;
    public final TextView thirdView;
    public final TextView fourthView;

    /**
     * Views are stored as given, with no null check here.
     */
    public PremiumDoneBinding(FrameLayout root, LottieAnimationView firstView, ImageView secondView,
            TextView thirdView, TextView fourthView) {
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
