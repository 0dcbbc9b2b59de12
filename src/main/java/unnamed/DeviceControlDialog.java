package unnamed;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Device control sheet: the saved devices, one row each. A tap makes the device the default
 * headset (or unsets it), a long press asks to remove its saved settings (DefaultHeadsetCallback 1
 * and 0). The toast of the last action is kept so the next one replaces it.
 */
public final class DeviceControlDialog extends BaseBottomSheetFragment {
    public DeviceAdapter deviceAdapter;
    public Toast toast;

    @Override
    public final View onCreateLayoutView() {
        deviceAdapter = new DeviceAdapter(
                (List<DeviceCodecSettings>) AppSettings.instance.getDeviceCodecSettings2().getValue(),
                AppSettings.instance.autoSwitchTarget().getValue(),
                new DefaultHeadsetCallback(this, 1),
                new DefaultHeadsetCallback(this, 0));
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(deviceAdapter);
        return list;
    }

    /** After a removal: shows the devices left, and clears the default pill when it was the removed one's. */
    public final void onCardRemoved(List<DeviceCodecSettings> remaining, boolean wasSelected) {
        deviceAdapter.setDevices(remaining);
        if (wasSelected) {
            deviceAdapter.setDefault("");
        }
    }
}
