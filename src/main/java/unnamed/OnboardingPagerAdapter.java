/*
 * Gives the onboarding pager one fragment per page, in list order. Each fragment is created
 * through the activity's fragment factory from the page's class name, and the page count is the
 * size of the list.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/** The onboarding pager's pages: one fragment per page of the list, made by the fragment factory. */
public final class OnboardingPagerAdapter extends FragmentStateAdapter {
    public final FragmentActivity activity;
    public final List<OnboardingPage> pages;

    public OnboardingPagerAdapter(FragmentActivity activity, List<OnboardingPage> pages) {
        // Binding the adapter to the activity keeps the page fragments in that activity's fragment
        // manager.
        super(activity);
        this.activity = activity;
        this.pages = pages;
    }

    @Override
    public Fragment createFragment(int position) {
        // Example: with the pages in enum order, position 1 is PREMIUM, so the factory builds
        // unnamed.OnboardingPremiumFragment. A position outside the list throws from List.get.
        return activity.getSupportFragmentManager().getFragmentFactory()
                .instantiate(activity.getClassLoader(), pages.get(position).fragmentClass);
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }
}
