package unnamed;

import com.google.android.material.slider.Slider;

/** Moves of the gain sheet's slider by the user become the sheet's gain. */
public final class GainSliderChangeListener implements Slider.OnChangeListener {
    public final EqualizerGainSheet sheet;

    public GainSliderChangeListener(EqualizerGainSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onValueChange(Slider slider, float value, boolean fromUser) {
        if (fromUser) {
            sheet.setGainValue(value);
        }
    }
}
