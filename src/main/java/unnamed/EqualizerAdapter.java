package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

/**
 * Lists the saved per-device equalizer settings (EqualizerStore): each row shows the device's name
 * and the preset it uses, named from the built-in preset names or, for custom levels, from the
 * saved custom presets. A tapped row is handed to onItemSelected.
 */
public final class EqualizerAdapter extends RecyclerView.Adapter<EqualizerAdapter.Holder> {
    private static final DiffUtil.ItemCallback<DeviceEqualizerSettings> DIFF = new DiffUtil.ItemCallback<DeviceEqualizerSettings>() {
        @Override
        public boolean areItemsTheSame(DeviceEqualizerSettings oldItem, DeviceEqualizerSettings newItem) {
            return oldItem.macAddress.equals(newItem.macAddress);
        }

        @Override
        public boolean areContentsTheSame(DeviceEqualizerSettings oldItem, DeviceEqualizerSettings newItem) {
            return oldItem.equals(newItem);
        }
    };

    public final int kind;
    public final AsyncListDiffer<DeviceEqualizerSettings> differ = new AsyncListDiffer<>(this, DIFF);
    /** Saved custom presets: name to band levels. */
    public Map<String, List<Integer>> presetMap = Collections.emptyMap();
    /** Built-in preset names, indexed by a setting's currentPresetIndex. */
    public List<String> presetNames = Collections.emptyList();
    public Function1<DeviceEqualizerSettings, ?> onItemSelected;

    public EqualizerAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DeviceEqualizerSettings item = differ.getCurrentList().get(position);
        holder.title.setText(item.deviceName.isEmpty() ? item.macAddress : item.deviceName);
        holder.subtitle.setText(presetName(item));
        holder.itemView.setOnClickListener(v -> {
            if (onItemSelected != null) {
                onItemSelected.invoke(item);
            }
        });
    }

    /** The built-in preset at the setting's index, else the custom preset whose levels it holds. */
    private String presetName(DeviceEqualizerSettings item) {
        int index = item.currentPresetIndex;
        if (index >= 0 && index < presetNames.size()) {
            return presetNames.get(index);
        }
        for (Map.Entry<String, List<Integer>> entry : presetMap.entrySet()) {
            if (Objects.equals(entry.getValue(), item.customBandLevels)) {
                return entry.getKey();
            }
        }
        return "";
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subtitle;

        Holder(View view) {
            super(view);
            title = view.findViewById(android.R.id.text1);
            subtitle = view.findViewById(android.R.id.text2);
        }
    }
}
