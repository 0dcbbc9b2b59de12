package unnamed;

import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Posted on the profile tiles' scroll view: scrolls it so that the given tile stands in the
 * middle of the visible part.
 */
public final class ScrollRunnable implements Runnable {
    public final View scrollView;
    public final View target;

    public ScrollRunnable(View scrollView, View target, byte kind) {
        this.scrollView = scrollView;
        this.target = target;
    }

    @Override
    public final void run() {
        HorizontalScrollView scroll = (HorizontalScrollView) scrollView;
        int x = target.getLeft() - (scroll.getWidth() - target.getWidth()) / 2;
        scroll.smoothScrollTo(Math.max(0, x), 0);
    }
}
