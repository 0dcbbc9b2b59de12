package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/** View binding of layout_equalizer_sliders (the curve with the band sliders over it). */
public final class SlidersLayoutBinding implements ViewBinding {
    public final FrameLayout root;
    public final LinearLayout slidersContainer;

    public SlidersLayoutBinding(FrameLayout root, LinearLayout slidersContainer) {
        this.root = root;
        this.slidersContainer = slidersContainer;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
