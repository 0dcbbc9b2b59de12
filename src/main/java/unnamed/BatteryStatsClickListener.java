/*
 * One click listener class serves three buttons, and the variant given at construction picks the
 * behavior. Variant 0 navigates up. Variant 1 opens an InfoSheet with a ConfirmAction for the
 * fragment's selected device. Any other value opens an InfoSheet with an ActionHandler built with
 * byte flag 1. Both sheet paths hand the sheet the fragment's activity together with an action
 * object that also holds the fragment.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.jaltelin.bluetooth_codec_converter.ui.battery.BatteryStatsFragment;

public final class BatteryStatsClickListener implements View.OnClickListener {
    public final int variant;
    public final BatteryStatsFragment fragment;

    public BatteryStatsClickListener(BatteryStatsFragment batteryStatsFragment, int i) {
        this.variant = i;
        this.fragment = batteryStatsFragment;
    }

    @Override
    public final void onClick(View view) {
        String displayName;
        int variant = this.variant;
        BatteryStatsFragment componentRoot = this.fragment;
        switch (variant) {
            case 0:
                NavControllerHelper.find(componentRoot).navigateUp();
                return;
            case 1:
                BatteryStatsFragment fragment = this.fragment;
                AudioStats selectedDevice = fragment.getSelectedDevice();
                // With no selected device the click does nothing.
                if (selectedDevice != null) {
                    // A null or blank name falls back to the address, so a device named "  " is
                    // labeled by its address.
                    if (StringUtils.isNullOrBlank(selectedDevice.name)) {
                        displayName = selectedDevice.address;
                    } else {
                        displayName = selectedDevice.name;
                    }
                    FragmentActivity activity = fragment.requireActivity();
                    // The trailing 0 selects ConfirmAction's variant; DefaultHeadsetCallback
                    // passes 1 for its own confirm flow.
                    InfoSheet.configure(new InfoSheet(), activity, new ConfirmAction(activity, displayName, fragment, selectedDevice, 0));
                }
                return;
            default:
                FragmentActivity activity2 = componentRoot.requireActivity();
                ActionHandler resetAllSheet = new ActionHandler(activity2, componentRoot, (byte) 1);
                InfoSheet.configure(new InfoSheet(), activity2, resetAllSheet);
                return;
        }
    }
}
