/*
 * Resets one equalizer slider on click: it moves the slider to zero, updates the label beside it,
 * sends the neutral value to the controller, and then saves the device's settings through the view
 * model.
 */
package unnamed;

import android.view.View;

import com.jaltelin.bluetooth_codec_converter.ui.equalizer.EqualizerFragment;

/** The reset button of an additional slider: kind 0 bass boost, 1 loudness, 2 balance (centre). */
public final class ResetClickListener implements View.OnClickListener {
    public final AdditionalSlidersBinding sliders;
    public final EqualizerFragment fragment;
    public final byte kind;

    public ResetClickListener(AdditionalSlidersBinding sliders, EqualizerFragment fragment, byte kind) {
        this.sliders = sliders;
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        EqualizerController controller = fragment.getViewModel().controller;
        switch (kind) {
            case 0:
                sliders.bassSlider.setValue(0f);
                fragment.setBassBoostLabel(0f);
                controller.setBass(0);
                break;
            case 1:
                sliders.loudnessSlider.setValue(0f);
                fragment.setLoudnessLabel(0f);
                controller.setLoudness(0);
                break;
            default:
                sliders.balanceSlider.setValue(0f);
                fragment.setBalanceLabel(0f);
                // Balance sends 1000 to the controller while the slider and label show 0, so the
                // controller's balance scale is not the slider's.
                controller.setBalance(1000);
                break;
        }
        // The save runs after every kind, so each reset is stored at once.
        fragment.getViewModel().save();
    }
}
