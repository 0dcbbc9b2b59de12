/*
 * Holds the views of the equalizer's extra-sliders panel as final fields. Balance, bass boost and
 * loudness each have a section, a slider, a value label and a reset button, and there are two
 * dividers. getRoot hands back the outer LinearLayout.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.jaltelin.bluetooth_codec_converter.ui.equalizer.BidirectionalSeekBar;
import com.jaltelin.bluetooth_codec_converter.ui.equalizer.HorizontalEqualizerSeekBar;

/** View binding of layout_equalizer_additional_sliders (bass boost, loudness and balance). */
public final class AdditionalSlidersBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageButton balanceResetButton;
    public final ImageButton bassResetButton;
    public final ImageButton loudnessResetButton;
    public final View balanceDivider;
    public final View loudnessDivider;
    public final LinearLayout balanceSection;
    public final LinearLayout bassBoostSection;
    public final LinearLayout loudnessSection;
    /**
     * Balance is the only slider of the bidirectional type, while bass boost and loudness share
     * the horizontal equalizer type.
     */
    public final BidirectionalSeekBar balanceSlider;
    public final HorizontalEqualizerSeekBar bassSlider;
    public final HorizontalEqualizerSeekBar loudnessSlider;
    /**
     * Text views for each slider's current value; nothing in this class updates them.
     */
    public final TextView balanceValue;
    public final TextView bassBoostValue;
    public final TextView loudnessValue;

    /**
     * Every argument is stored as given, with no null checks, so whatever inflates the layout must
     * supply each view.
     */
    public AdditionalSlidersBinding(LinearLayout root, ImageButton balanceResetButton, ImageButton bassResetButton,
            ImageButton loudnessResetButton, View balanceDivider, View loudnessDivider, LinearLayout balanceSection,
            LinearLayout bassBoostSection, LinearLayout loudnessSection, BidirectionalSeekBar balanceSlider,
            HorizontalEqualizerSeekBar bassSlider, HorizontalEqualizerSeekBar loudnessSlider, TextView balanceValue,
            TextView bassBoostValue, TextView loudnessValue) {
        this.root = root;
        this.balanceResetButton = balanceResetButton;
        this.bassResetButton = bassResetButton;
        this.loudnessResetButton = loudnessResetButton;
        this.balanceDivider = balanceDivider;
        this.loudnessDivider = loudnessDivider;
        this.balanceSection = balanceSection;
        this.bassBoostSection = bassBoostSection;
        this.loudnessSection = loudnessSection;
        this.balanceSlider = balanceSlider;
        this.bassSlider = bassSlider;
        this.loudnessSlider = loudnessSlider;
        this.balanceValue = balanceValue;
        this.bassBoostValue = bassBoostValue;
        this.loudnessValue = loudnessValue;
    }

    /**
     * Returning the outer LinearLayout satisfies ViewBinding, so callers can attach or remove the
     * panel as a whole.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
