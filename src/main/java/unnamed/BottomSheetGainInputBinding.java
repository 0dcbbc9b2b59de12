/*
 * Groups the gain sheet's views as public final fields. These are the four step buttons, the apply
 * and reset buttons, a slider, a precision text input with its layout, and labels for the current,
 * minimum and maximum values and the title and subtitle. The constructor only stores what it is
 * given. getRoot returns the root layout as a plain View for the ViewBinding interface.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** View binding of bottom_sheet_gain_input (the band gain sheet). */
public final class BottomSheetGainInputBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialButton btnApply;
    public final MaterialButton btnMinus1;
    public final MaterialButton btnMinusHalf;
    public final MaterialButton btnPlus1;
    public final MaterialButton btnPlusHalf;
    public final MaterialButton btnReset;
    public final TextInputEditText etPrecisionInput;
    public final Slider sliderGain;
    public final TextInputLayout tilPrecisionInput;
    public final TextView tvCurrentValue;
    public final TextView tvMaxValue;
    public final TextView tvMinValue;
    public final TextView tvSheetSubtitle;
    public final TextView tvSheetTitle;

    /**
     * Takes fifteen views in field order and stores them unchanged. Many parameters share a type,
     * so an argument in the wrong slot still compiles and silently wires the wrong view.
     */
    public BottomSheetGainInputBinding(ConstraintLayout root, MaterialButton btnApply, MaterialButton btnMinus1,
            MaterialButton btnMinusHalf, MaterialButton btnPlus1, MaterialButton btnPlusHalf, MaterialButton btnReset,
            TextInputEditText etPrecisionInput, Slider sliderGain, TextInputLayout tilPrecisionInput,
            TextView tvCurrentValue, TextView tvMaxValue, TextView tvMinValue, TextView tvSheetSubtitle,
            TextView tvSheetTitle) {
        this.root = root;
        this.btnApply = btnApply;
        this.btnMinus1 = btnMinus1;
        this.btnMinusHalf = btnMinusHalf;
        this.btnPlus1 = btnPlus1;
        this.btnPlusHalf = btnPlusHalf;
        this.btnReset = btnReset;
        this.etPrecisionInput = etPrecisionInput;
        this.sliderGain = sliderGain;
        this.tilPrecisionInput = tilPrecisionInput;
        this.tvCurrentValue = tvCurrentValue;
        this.tvMaxValue = tvMaxValue;
        this.tvMinValue = tvMinValue;
        this.tvSheetSubtitle = tvSheetSubtitle;
        this.tvSheetTitle = tvSheetTitle;
    }

    /**
     * Declares View as its return type, so callers that need ConstraintLayout methods must read
     * the root field instead.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
