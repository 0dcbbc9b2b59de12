/*
 * Reacts to ViewPager2 page events in one of two roles picked by mode. Mode 0 keeps the pager's
 * current item in step with the selected page and refreshes accessibility when it settles. Every
 * other mode moves focus off the old page when a new one is selected.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

public final class ViewPagerPageChangeCallback extends PageChangeCallback {
    public final ViewPager2 viewPager;
    public final int mode;

    public ViewPagerPageChangeCallback(ViewPager2 viewPager, int mode) {
        this.mode = mode;
        this.viewPager = viewPager;
    }

    @Override
    public final void onPageSelected(int i) {
        switch (mode) {
            case 0: {
                ViewPager2 viewPager2 = viewPager;
                // Only a changed index updates the item and notifies the accessibility provider,
                // so repeated selections of the same page are ignored.
                if (viewPager2.mCurrentItem != i) {
                    viewPager2.mCurrentItem = i;
                    viewPager2.mAccessibilityProvider.onSetNewCurrentItem();
                }
                break;
            }
            default: {
                ViewPager2 viewPager2 = viewPager;
                viewPager2.clearFocus();
                // If focus stays inside the pager after clearFocus, it is handed to the
                // RecyclerView with direction 2, View.FOCUS_FORWARD.
                if (viewPager2.hasFocus()) {
                    viewPager2.mRecyclerView.requestFocus(2);
                }
                break;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        switch (mode) {
            case 0: {
                // State 0 is ViewPager2's idle state, so the current item is recomputed only once
                // scrolling stops; other modes ignore scroll state.
                if (i == 0) {
                    viewPager.updateCurrentItem();
                }
                break;
            }
        }
    }
}
