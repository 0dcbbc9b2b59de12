package unnamed;

import com.jaltelin.bluetooth_codec_converter.ui.equalizer.EqualizerFragment;

import kotlin.Unit;

/** A built-in preset chip: applies the preset at its index in EqualizerPresets. */
public final class PresetChipListener implements Callback2<Object> {
    public final EqualizerFragment fragment;
    public final int index;

    public PresetChipListener(EqualizerFragment fragment, int index, byte kind) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public Object invoke() {
        fragment.getViewModel().controller.setPreset(index);
        return Unit.INSTANCE;
    }
}
