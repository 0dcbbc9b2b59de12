package unnamed;

public abstract class PageChangeListener {
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    public void onPageSelected(final int position) {
    }

    public void onPageScrollStateChanged(final int state) {
    }
}
