/*
 * Holds the views of the save and rename preset sheet so the sheet's code reaches them through
 * fields instead of lookups. The constructor receives every view ready-made, and getRoot hands
 * back the ConstraintLayout that contains them.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** View binding of layout bottom_sheet_save_preset (the equalizer's save/rename preset sheet). */
public final class SavePresetBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialButton saveButton;
    public final MaterialCardView defaultCard;
    /**
     * nameInput is the editable text field, and nameLayout is the TextInputLayout wrapping it.
     */
    public final TextInputEditText nameInput;
    /**
     * According to SaveCallback, the default switch's state is handed on with the typed name when
     * save is pressed.
     */
    public final MaterialSwitch defaultSwitch;
    public final TextInputLayout nameLayout;
    public final TextView subtitleView;
    public final TextView titleView;

    /** kind is the layout's number in the app's shared binding class; this binding has one layout. */
    public SavePresetBinding(ConstraintLayout root, MaterialButton saveButton, MaterialCardView defaultCard,
            TextInputEditText nameInput, MaterialSwitch defaultSwitch, TextInputLayout nameLayout,
            TextView subtitleView, TextView titleView, int kind) {
        this.root = root;
        this.saveButton = saveButton;
        this.defaultCard = defaultCard;
        this.nameInput = nameInput;
        this.defaultSwitch = defaultSwitch;
        this.nameLayout = nameLayout;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    @Override
    public View getRoot() {
        // This is the view that ViewBinding users attach or return as the sheet's content.
        return root;
    }
}
