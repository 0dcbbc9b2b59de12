/*
 * Shows saved device settings as RecyclerView rows built from item_switch_device, each with a
 * name, an address and a default marker. The adapter keeps its own list and a default address.
 * setDevices and setDefault replace these and redraw every row through notifyDataSetChanged. Each
 * bind attaches new tap and long-press listeners that pass that row's settings object to the two
 * callbacks.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltelin.bluetooth_codec_converter.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the device control sheet, one per saved device (item_switch_device): its name (the
 * address when it has none) over its address, with the default pill on the default headset.
 * A tap runs onClick, a long press onLongClick, each with the row's DeviceCodecSettings.
 */
public final class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.Holder> {
    /**
     * The constructor and setDevices copy entries into this list, so later changes to the caller's
     * list reach the adapter only through setDevices.
     */
    public final List<DeviceCodecSettings> devices = new ArrayList<>();
    /** Address of the default headset; empty for none. */
    public String currentDefault;
    public final DefaultHeadsetCallback onClick;
    public final DefaultHeadsetCallback onLongClick;

    public DeviceAdapter(List<DeviceCodecSettings> devices, String currentDefault,
                         DefaultHeadsetCallback onClick, DefaultHeadsetCallback onLongClick) {
        this.devices.addAll(devices);
        this.currentDefault = currentDefault;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
    }

    /**
     * Any row may gain or lose its pill, so the whole list is redrawn instead of one item.
     */
    public final void setDefault(String address) {
        currentDefault = address;
        notifyDataSetChanged();
    }

    public final void setDevices(List<DeviceCodecSettings> devices) {
        this.devices.clear();
        this.devices.addAll(devices);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_switch_device, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DeviceCodecSettings device = devices.get(position);
        // When the name is null or blank, the address is shown instead, so that row shows the
        // address on both lines.
        holder.name.setText(StringUtils.isNullOrBlank(device.name) ? device.mac : device.name);
        holder.status.setText(device.mac);
        // GONE rather than INVISIBLE, so rows without the pill leave no empty space for it.
        holder.defaultPill.setVisibility(EqualityUtils.equal(device.mac, currentDefault) ? View.VISIBLE : View.GONE);
        // Holders are reused, so listeners are replaced on each bind and capture this position's
        // device.
        holder.itemView.setOnClickListener(v -> onClick.invoke(device));
        holder.itemView.setOnLongClickListener(v -> {
            onLongClick.invoke(device);
            // Returning true consumes the long press, so the tap listener does not also fire.
            return true;
        });
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView status;
        public final TextView defaultPill;

        public Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_name);
            status = view.findViewById(R.id.tv_status);
            defaultPill = view.findViewById(R.id.tv_default_pill);
        }
    }
}
