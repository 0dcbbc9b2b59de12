/*
 * Keeps the onboarding screen's views as final fields, all supplied by the constructor. The class
 * does not implement ViewBinding and has no getRoot, so callers read root directly.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

/** View binding of activity_onboarding. */
public final class OnboardingBinding {
    public final ConstraintLayout root;
    public final LinearLayout bottomBar;
    public final MaterialButton backButton;
    public final MaterialButton primaryButton;
    public final MaterialButton skipButton;
    public final LinearLayout dotsContainer;
    /**
     * The onboarding code reads this pager's current item to find which page is showing.
     */
    public final ViewPager2 pager;
    /**
     * A second ConstraintLayout kept apart from root, so code that pads or measures the screen
     * must use the right one of the two.
     */
    public final ConstraintLayout contentRoot;
    public final FrameLayout topBar;

    /**
     * Argument order differs from field order. Each argument still goes into the field of the same
     * name, and none is checked for null.
     */
    public OnboardingBinding(ConstraintLayout root, LinearLayout bottomBar, MaterialButton backButton,
                             MaterialButton primaryButton, MaterialButton skipButton, LinearLayout dotsContainer,
                             ViewPager2 pager, ConstraintLayout contentRoot, FrameLayout topBar) {
        this.root = root;
        this.bottomBar = bottomBar;
        this.backButton = backButton;
        this.primaryButton = primaryButton;
        this.skipButton = skipButton;
        this.dotsContainer = dotsContainer;
        this.pager = pager;
        this.contentRoot = contentRoot;
        this.topBar = topBar;
    }
}
