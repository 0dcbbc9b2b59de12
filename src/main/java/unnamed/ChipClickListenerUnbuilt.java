package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.ui.database.CodecDatabaseFragment;
import com.jaltelin.bluetooth_codec_converter.ui.equalizer.EqualizerFragment;
import com.jaltelin.bluetooth_codec_converter.ui.home.BluetoothFragment;
import com.google.android.material.chip.Chip;

import java.util.List;

/**
 * Click listener shared by several screens; {@code kind} selects which
 * handler runs and how {@code target}, {@code payload} and {@code extra} are read.
 */
/** The first commit's ChipClickListener kinds that no file of the app creates as they read them (kind 4 runs in ChipClickListener; kind 0, the codec database filter chip, waits here until CodecDatabaseFragment comes in). */
public final class ChipClickListenerUnbuilt implements View.OnClickListener {

    public final int    kind;
    public final Object target;
    public final Object payload;
    public final Object extra;

    /**
     * kind is the last argument: 0 runs the codec filter handler, 1 the preset handler, 2 the
     * packet share handler, 4 the home setting chip, and any other value the list selection handler.
     */
    public ChipClickListenerUnbuilt(Object target, Object payload, Object extra, int kind) {
        this.kind    = kind;
        this.target  = target;
        this.payload = payload;
        this.extra   = extra;
    }

    /**
     * The home screen's setting chips (kind 4): target is the BluetoothFragment, payload the
     * ConfigKey and extra the chip's value.
     */
    public ChipClickListenerUnbuilt(BluetoothFragment fragment, ConfigKey key, long value) {
        this(fragment, key, value, 4);
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                CodecDatabaseFragment f = (CodecDatabaseFragment) target;
                String q = (String) payload;
                Chip   c = (Chip)   extra;
                String selected = (String) f.getViewModel().filter.flow.getValue();
                // Clicking the selected filter clears it; a null filter stays checked.
                if (Equality.areEqual(selected, q)) {
                    if (q != null) {
                        f.getViewModel().mutableFilter.setValue(null);
                    } else {
                        c.setChecked(true);
                    }
                } else {
                    f.getViewModel().mutableFilter.setValue(q);
                }
                break;
            }
            case 1: {
                EqualizerFragment f = (EqualizerFragment) target;
                DevicePreset p = (DevicePreset) payload;
                Chip       c = (Chip) extra;
                String active = ((CoroutineState) f.getViewModel().uiState.flow.getValue()).presetName;
                String name = p.name;
                // Choosing the preset that is already active only re-checks its chip and launches
                // no job.
                if (Equality.areEqual(active, name)) {
                    c.setChecked(true);
                } else {
                    EqualizerViewModel vm = f.getViewModel();
                    // Throws NullPointerException when the preset has no name, before any job is
                    // launched.
                    name.getClass();
                    CoroutineLauncher.launch(SizedPool.getScope(vm), null, null,
                            new SelectPresetJob(vm, name, null, 1), 3);
                }
                break;
            }
            // Kind 2 (share an HCI packet's detail) is PacketDetailFragment.shareDetail.
            default: {
                HciListAdapter adapter   = (HciListAdapter) target;
                ObservableAdapter obs     = adapter.observable;
                ViewHolder2 holder       = (ListItemHolder) payload;
                ProfileCodecSettings item = (ProfileCodecSettings) extra;
                // The callback is optional and runs before the selection moves.
                FocusCallback cb = (FocusCallback) adapter.items;
                if (cb != null) {
                    cb.invoke(item);
                }
                // Position of the holder within its binding adapter, or -1.
                RecyclerAdapterBase curAdapter = holder.bindingAdapter;
                int newPos = -1;
                if (curAdapter != null) {
                    RecyclerView rv = holder.ownerRecyclerView;
                    if (rv != null) {
                        RecyclerAdapterBase nowAdapter = rv.getAdapter();
                        if (nowAdapter != null) {
                            int pos = holder.ownerRecyclerView.J(holder);
                            // A position reported while the RecyclerView holds a different adapter
                            // is ignored, leaving -1.
                            if (pos != -1 && holder.bindingAdapter == nowAdapter) {
                                newPos = pos;
                            }
                        }
                    }
                }
                int oldPos = adapter.selection;
                // Both the old row and the new one are notified so each rebinds with its own
                // selection state; nothing is notified when the position is unchanged.
                if (newPos != oldPos) {
                    adapter.selection = newPos;
                    obs.dispatchItemRangeChanged(oldPos,  1, null);
                    obs.dispatchItemRangeChanged(newPos, 1, null);
                }
                break;
            }
        }
    }
}
