package unnamed;

import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import me.ibrahimsn.lib.SmoothBottomBar;

/**
 * View binding of activity_main: the root, the bottom bar's container, the bar itself and the
 * RuStore banner.
 */
public final class ActivityMainBinding {
    public final ConstraintLayout root;
    public final LinearLayout bottomBarContainer;
    public final SmoothBottomBar bottomBar;
    public final BannerBinding banner;

    public ActivityMainBinding(ConstraintLayout root, LinearLayout bottomBarContainer, SmoothBottomBar bottomBar,
                               BannerBinding banner) {
        this.root = root;
        this.bottomBarContainer = bottomBarContainer;
        this.bottomBar = bottomBar;
        this.banner = banner;
    }
}
