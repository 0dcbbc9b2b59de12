package unnamed;

import android.view.View;
import android.widget.TextView;

import com.jaltelin.bluetooth_codec_converter.ui.equalizer.EqualizerFragment;
import com.jaltelin.bluetooth_codec_converter.ui.equalizer.VerticalEqualizerSeekBar;

import kotlin.Unit;

/**
 * A band's gain label tapped: the gain sheet opens on that band, and each gain it reports moves
 * the slider, the label and the curve and reaches the band; the settings are stored when it closes.
 */
public final class GainResetListener implements View.OnClickListener {
    public final int band;
    public final TextView gainLabel;
    public final EqualizerFragment fragment;
    public final VerticalEqualizerSeekBar slider;

    public GainResetListener(int band, TextView gainLabel, EqualizerFragment fragment, VerticalEqualizerSeekBar slider) {
        this.band = band;
        this.gainLabel = gainLabel;
        this.fragment = fragment;
        this.slider = slider;
    }

    @Override
    public void onClick(View view) {
        EngineInfo info = fragment.getViewModel().controller.getEngineInfo();
        EqualizerGainSheet sheet = new EqualizerGainSheet();
        sheet.bandIndex = band;
        sheet.bandName = EqualizerFragment.formatFrequency(fragment.getViewModel().bandFrequency(band)) + " Hz";
        sheet.minGain = info.minLevel;
        sheet.maxGain = info.maxLevel;
        sheet.gainValue = slider.getValue();
        sheet.gainListener = gain -> {
            float level = ((Number) gain).floatValue();
            slider.setValue(level);
            EqualizerFragment.setGainLabel(gainLabel, level);
            fragment.updateCurveFromBands();
            fragment.getViewModel().controller.setBandLevel(band, (int) level);
            return Unit.INSTANCE;
        };
        sheet.dismissListener = () -> {
            fragment.getViewModel().save();
            return Unit.INSTANCE;
        };
        sheet.show(fragment.getChildFragmentManager(), "EqualizerGainSheet");
    }
}
