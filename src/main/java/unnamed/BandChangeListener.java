package unnamed;

import android.widget.TextView;

import com.jaltelin.bluetooth_codec_converter.ui.equalizer.EqualizerFragment;

import kotlin.Unit;

/** A band slider moved: its gain label and the curve follow, and a move by the user reaches the band. */
public final class BandChangeListener implements SuspendFunction2<Object, Object, Object> {
    public final EqualizerFragment fragment;
    public final TextView gainLabel;
    public final int band;

    public BandChangeListener(EqualizerFragment fragment, TextView gainLabel, int band) {
        this.fragment = fragment;
        this.gainLabel = gainLabel;
        this.band = band;
    }

    @Override
    public Object invoke(Object value, Object fromUser) {
        float level = ((Number) value).floatValue();
        EqualizerFragment.setGainLabel(gainLabel, level);
        fragment.updateCurveFromBands();
        if ((Boolean) fromUser) {
            fragment.getViewModel().controller.setBandLevel(band, (int) level);
        }
        return Unit.INSTANCE;
    }
}
