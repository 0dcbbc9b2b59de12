/*
 * Plain holder: the constructor stores the four views it is given without looking them up, and
 * getRoot hands back the root LinearLayout for display.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;

/** View binding of layout bottom_sheet_volume_control: decrease and increase buttons around the value. */
public final class ControlsBinding implements ViewBinding {
    public final LinearLayout root;
    public final AppCompatImageButton decreaseButton;
    public final AppCompatImageButton increaseButton;
    public final TextView valueText;

    public ControlsBinding(LinearLayout root, AppCompatImageButton decreaseButton,
                           AppCompatImageButton increaseButton, TextView valueText) {
        this.root = root;
        this.decreaseButton = decreaseButton;
        this.increaseButton = increaseButton;
        this.valueText = valueText;
    }

    /**
     * The covariant return type lets callers use the LinearLayout without a cast.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
