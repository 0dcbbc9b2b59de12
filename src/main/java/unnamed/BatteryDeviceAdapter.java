package unnamed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.jaltelin.bluetooth_codec_converter.R;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

/**
 * The headsets of the battery stats screen (AudioStats, one chip each): the selected one is
 * checked, the connected one shows the headphones icon, and a tap hands its address to
 * onSelected. The fragment sets selectedAddress and connectedAddress and submits the list to
 * differ.
 */
public final class BatteryDeviceAdapter extends RecyclerView.Adapter<BatteryDeviceAdapter.Holder> {

    private static final DiffUtil.ItemCallback<AudioStats> SAME_DEVICE = new DiffUtil.ItemCallback<AudioStats>() {
        @Override
        public boolean areItemsTheSame(@NonNull AudioStats oldItem, @NonNull AudioStats newItem) {
            return oldItem.address.equals(newItem.address);
        }

        @Override
        public boolean areContentsTheSame(@NonNull AudioStats oldItem, @NonNull AudioStats newItem) {
            return oldItem.name.equals(newItem.name) && oldItem.lastLevel == newItem.lastLevel;
        }
    };

    public final Function1<String, ?> onSelected;
    public final AsyncListDiffer<AudioStats> differ = new AsyncListDiffer<>(this, SAME_DEVICE);
    public String selectedAddress;
    public String connectedAddress;

    public BatteryDeviceAdapter(Function1<String, ?> onSelected) {
        this.onSelected = onSelected;
    }

    /** Every row is bound again (selection or connection changed). */
    public void d() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Chip chip = new Chip(parent.getContext());
        chip.setCheckable(true);
        chip.setCheckedIconVisible(false);
        return new Holder(chip);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AudioStats stats = differ.getCurrentList().get(position);
        Chip chip = holder.chip;
        // A headset without a stored name shows its address, as the screen's title does.
        String name = stats.name.trim().isEmpty() ? stats.address : stats.name;
        chip.setText(stats.lastLevel > 0 ? name + " \u00b7 " + stats.lastLevel + "%" : name);
        chip.setChecked(Objects.equals(stats.address, selectedAddress));
        boolean connected = Objects.equals(stats.address, connectedAddress);
        chip.setChipIconVisible(connected);
        if (connected) {
            chip.setChipIconResource(R.drawable.ic_headphones);
        }
        chip.setOnClickListener(view -> onSelected.invoke(stats.address));
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final Chip chip;

        public Holder(Chip chip) {
            super(chip);
            this.chip = chip;
        }
    }
}
