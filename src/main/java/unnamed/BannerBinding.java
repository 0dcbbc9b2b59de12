package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;

/** View binding of the RuStore banner included in activity_main: its root and close button. */
public final class BannerBinding {
    public final LinearLayout root;
    public final ImageView close;

    public BannerBinding(LinearLayout root, ImageView close) {
        this.root = root;
        this.close = close;
    }
}
