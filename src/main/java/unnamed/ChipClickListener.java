package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.data.crowdsource.model.CodecSpecifics;
import com.jaltelin.bluetooth_codec_converter.ui.home.BluetoothFragment;
import com.google.android.material.chip.Chip;

import java.util.List;

/**
 * Click listener shared by several screens; {@code kind} selects which
 * handler runs and how {@code target}, {@code payload} and {@code extra} are read.
 */
public final class ChipClickListener implements View.OnClickListener {

    public final int    kind;
    public final Object target;
    public final Object payload;
    public final Object extra;

    /**
     * kind is the last argument: 0 runs the codec filter handler, 1 the preset handler, 2 the
     * packet share handler, 4 the home setting chip, and any other value the list selection handler.
     */
    public ChipClickListener(Object target, Object payload, Object extra, int kind) {
        this.kind    = kind;
        this.target  = target;
        this.payload = payload;
        this.extra   = extra;
    }

    /**
     * The home screen's setting chips (kind 4): target is the BluetoothFragment, payload the
     * ConfigKey and extra the chip's value.
     */
    public ChipClickListener(BluetoothFragment fragment, ConfigKey key, long value) {
        this(fragment, key, value, 4);
    }

    /**
     * A codec chip of a codec database headphone row (kind 5; CodecAdapter hands 0 for a reused
     * chip and 1 for a new one): target is the row's CodecViewHolder, payload the codec, extra its
     * details, which the chip opens in a popup.
     */
    public ChipClickListener(CodecViewHolder holder, String codec, CodecSpecifics specifics, int chip) {
        this((Object) holder, codec, specifics, 5);
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 5:
                ((CodecViewHolder) target).showCodecDetails(v, (String) payload, (CodecSpecifics) extra);
                return;
            case 4: {
                BluetoothFragment fragment = (BluetoothFragment) target;
                ConfigKey key = (ConfigKey) payload;
                long value = (Long) extra;
                if (fragment.hasSummary) {
                    // While several settings are staged, a tap stages the value, or unstages it
                    // when it is already staged.
                    Long pending = fragment.getPendingValue(key);
                    fragment.setPendingValue(key, pending != null && pending == value ? null : value);
                    fragment.updateChipStyles();
                } else {
                    // A single tap applies this one setting at once, through the pending bar's
                    // apply action.
                    fragment.setPendingValue(key, value);
                    new HomeClickListener(fragment, 2).onClick(v);
                }
                return;
            }
        }
    }
}
