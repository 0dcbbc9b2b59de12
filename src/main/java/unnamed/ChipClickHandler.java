package unnamed;

import android.view.View;

import com.jaltelin.bluetooth_codec_converter.ui.home.BluetoothFragment;

/**
 * The home screen's codec chips: a tap switches the headset to that codec (kind 0), leaving its
 * settings to the stack's defaults.
 */
public final class ChipClickHandler implements View.OnClickListener {
    public final int codecType;
    public final int kind;
    public final BluetoothFragment fragment;

    public ChipClickHandler(int codecType, int kind, BluetoothFragment fragment) {
        this.codecType = codecType;
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getViewModel().controller.setCodec(codecType, 0, 0, 0, 0L, new CodecChangeCallback());
    }
}
