package unnamed;

import com.jaltelin.bluetooth_codec_converter.ui.equalizer.EqualizerFragment;

import kotlin.Unit;

/**
 * Kind 2 is the "Custom" preset chip: back to the device's own levels. The other kinds (0
 * balance, 3 a band, 4 bass boost, 5 loudness) are a slider let go: the settings are stored.
 */
public final class StopTrackingListener implements Callback2<Object> {
    public final EqualizerFragment fragment;
    public final byte kind;

    public StopTrackingListener(EqualizerFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 2) {
            fragment.getViewModel().controller.setPreset(-1);
        } else {
            fragment.getViewModel().save();
        }
        return Unit.INSTANCE;
    }
}
