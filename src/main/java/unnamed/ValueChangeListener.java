package unnamed;

import com.jaltelin.bluetooth_codec_converter.ui.equalizer.EqualizerFragment;

import kotlin.Unit;

/**
 * One of the additional sliders moved: kind 0 balance (-1000 left to 1000 right), 2 bass boost,
 * 3 loudness (both 0 to 1000). The label follows; a move by the user reaches the effect.
 */
public final class ValueChangeListener implements SuspendFunction2<Object, Object, Object> {
    public final EqualizerFragment fragment;
    public final byte kind;

    public ValueChangeListener(EqualizerFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value, Object fromUser) {
        float v = ((Number) value).floatValue();
        boolean byUser = (Boolean) fromUser;
        EqualizerController controller = fragment.getViewModel().controller;
        switch (kind) {
            case 0:
                fragment.setBalanceLabel(v);
                // The controller keeps balance as 0..2000 with 1000 centred.
                if (byUser) controller.setBalance((int) v + 1000);
                break;
            case 2:
                fragment.setBassBoostLabel(v);
                if (byUser) controller.setBass((int) v);
                break;
            default:
                fragment.setLoudnessLabel(v);
                if (byUser) controller.setLoudness((int) v);
                break;
        }
        return Unit.INSTANCE;
    }
}
