package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Sheet for a delay setting in milliseconds (apps_execution_delay, codec_change_cooldown): a slider
 * from 0 to 10 s. Save and reset are SettingDelayListener 0 and 1.
 */
public final class SettingDelayDialog extends BaseBottomSheetFragment implements DelayChangeListener {
    public DelayTimeSheetBinding binding;
    /** The setting the sheet shows and its buttons write. */
    public PreferenceEntry<Integer> setting;
    /** The delay chosen on the slider, in milliseconds. */
    public long delayMillis;

    @Override
    public final View onCreateLayoutView() {
        binding = DelayTimeSheetBinding.inflate(LayoutInflater.from(getContext()));
        return binding.root;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        delayMillis = setting.getValue();
        updateDelayText();
        SliderController slider = new SliderController();
        slider.slider = binding.slider;
        slider.valueLabel = binding.valueLabel;
        slider.initialValue = delayMillis;
        slider.minValue = 0;
        slider.maxValue = 10000;
        slider.smallStep = 50;
        slider.largeStep = 100;
        slider.listener = this;
        slider.show();
    }

    @Override
    public final void onDelayChange(long delay) {
        delayMillis = delay;
        updateDelayText();
    }

    @Override
    public final void onDelayFinished(long delay) {
        delayMillis = delay;
        updateDelayText();
    }

    private void updateDelayText() {
        binding.delayText.setText((delayMillis / 1000.0f) + "");
    }
}
