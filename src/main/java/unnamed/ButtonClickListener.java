package unnamed;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.jaltelin.bluetooth_codec_converter.ui.onboarding.OnboardingActivity;

import kotlinx.coroutines.CoroutineStart;

/**
 * The onboarding buttons. Kind 0 (primary) goes to the next page, and on the last page finishes
 * onboarding; kind 1 (back) goes to the previous page; kind 2 (skip) jumps to the premium page, or
 * from the premium page (and where there is none) to the done page.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final OnboardingActivity activity;
    public final int kind;

    public ButtonClickListener(OnboardingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ViewPager2 pager = activity.binding().pager;
        int current = pager.getCurrentItem();
        switch (kind) {
            case 0:
                if (current >= activity.pages.size() - 1) {
                    CoroutineRunner.launch(LifecycleScopes.get(activity), null, CoroutineStart.DEFAULT,
                            new OnboardingCoroutine(activity, 0), 3);
                } else {
                    activity.goToNextPage();
                }
                return;
            case 1:
                if (current > 0) {
                    pager.setCurrentItem(current - 1);
                }
                return;
            default:
                int premium = activity.pages.indexOf(OnboardingPage.PREMIUM);
                int target = premium >= 0 && current < premium ? premium : activity.pages.indexOf(OnboardingPage.DONE);
                if (target >= 0) {
                    pager.setCurrentItem(target);
                }
        }
    }
}
