/*
 * Holds the already resolved views of the switch-device bottom sheet as public final fields, so
 * callers reach each view without looking it up. getRoot returns the sheet's ConstraintLayout
 * root, which is what ViewBinding users attach or show as the content.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/** View binding of layout bottom_sheet_switch_device: the device rows and the default-headset card. */
public final class SwitchDeviceBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialButton manageButton;
    public final FrameLayout iconFrame;
    public final ImageView iconView;
    public final LinearLayout rowsContainer;
    public final TextView bodyText;
    public final TextView titleText;

    /**
     * Stores each view exactly as given and checks none of them for null, so the caller must
     * resolve every view before building the binding.
     */
    public SwitchDeviceBinding(ConstraintLayout root, MaterialButton manageButton, FrameLayout iconFrame,
                               ImageView iconView, LinearLayout rowsContainer, TextView bodyText,
                               TextView titleText) {
        this.root = root;
        this.manageButton = manageButton;
        this.iconFrame = iconFrame;
        this.iconView = iconView;
        this.rowsContainer = rowsContainer;
        this.bodyText = bodyText;
        this.titleText = titleText;
    }

    /**
     * Java's covariant return lets this override narrow ViewBinding's View return type to
     * ConstraintLayout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
