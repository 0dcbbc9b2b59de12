/*
 * Kotlin Function1 callback for the device control dialog, where variant chooses what happens to
 * the DeviceCodecSettings argument. Variant 0 opens an InfoSheet with a ConfirmAction for the
 * device. Any other variant toggles the device as the default headset: it updates the dialog's
 * DeviceAdapter, launches a BluetoothTaskContinuation with the new value, and replaces the
 * dialog's current toast. When a default was set and AutoSwitchService is not running, it also
 * starts that service.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import android.content.Context;
import android.widget.Toast;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.services.AutoSwitchService;

public final class DefaultHeadsetCallback implements Function1 {
    public final int variant;
    public final DeviceControlDialog fragment;

    public DefaultHeadsetCallback(DeviceControlDialog deviceControlDialog, int i) {
        this.variant = i;
        this.fragment = deviceControlDialog;
    }

    @Override
    public final Object invoke(Object obj) {
        String displayName;
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        DeviceControlDialog fragment = this.fragment;
        switch (variant) {
            case 0:
                DeviceCodecSettings deviceCodecSettings = (DeviceCodecSettings) obj;
                // getClass() throws NullPointerException on a null argument before the argument is
                // used.
                deviceCodecSettings.getClass();
                Context context = fragment.requireContext();
                // The title falls back to the MAC when the name is null or blank.
                String title = StringUtils.isNullOrBlank(deviceCodecSettings.name) ? deviceCodecSettings.mac : deviceCodecSettings.name;
                // Uses ConfirmAction variant 1, whereas BatteryStatsClickListener passes 0.
                InfoSheet.configure(new InfoSheet(), context, new ConfirmAction(context, title, fragment, deviceCodecSettings, 1));
                return unit;
            default:
                DeviceCodecSettings deviceCodecSettings2 = (DeviceCodecSettings) obj;
                deviceCodecSettings2.getClass();
                final Context context2 = fragment.requireContext();
                // Tapping the current default clears it. If the adapter's default equals this MAC,
                // the new value becomes "", otherwise this MAC becomes the default. For example,
                // with current "AA", tapping "AA" gives "" and tapping "BB" gives "BB".
                String newDefault = deviceCodecSettings2.mac;
                DeviceAdapter deviceAdapter = fragment.deviceAdapter;
                // An uninitialized deviceAdapter is reported through requireInit before it is
                // used.
                if (deviceAdapter == null) {
                    EqualityUtils.requireInit("deviceAdapter");
                    throw null;
                } else if (EqualityUtils.equal(deviceAdapter.currentDefault, newDefault)) {
                    newDefault = "";
                }
                DeviceAdapter deviceAdapter2 = fragment.deviceAdapter;
                if (deviceAdapter2 == null) {
                    EqualityUtils.requireInit("deviceAdapter");
                    throw null;
                }
                deviceAdapter2.setDefault(newDefault);
                // The background task receives the new default, including "" when the default was
                // cleared.
                CoroutineLauncher.launch(CoroutineScopeFactory.create(DefaultDispatcher.shared), null, null, new BluetoothTaskContinuation(12, newDefault), 3);
                // An empty value means the default was just cleared.
                if (newDefault.length() == 0) {
                    String string = context2.getString(R.string.toast_default_headset_removed);
                    string.getClass();
                    // The previous toast is cancelled before the new one is shown so repeated taps
                    // do not queue toasts; the new toast is stored for the next tap.
                    Toast previousToast = fragment.toast;
                    if (previousToast != null) {
                        previousToast.cancel();
                    }
                    Context requireContext = fragment.requireContext();
                    // 0 is Toast.LENGTH_SHORT.
                    Toast toast = Toast.makeText(requireContext, string, 0);
                    toast.show();
                    fragment.toast = toast;
                } else {
                    Object[] formatArgs = new Object[1];
                    // The toast label prefers the device name and falls back to the MAC.
                    if (!StringUtils.isNullOrBlank(deviceCodecSettings2.name)) {
                        displayName = deviceCodecSettings2.name;
                    } else {
                        displayName = newDefault;
                    }
                    formatArgs[0] = displayName;
                    String string2 = context2.getString(R.string.toast_default_headset_set, formatArgs);
                    string2.getClass();
                    Toast previousToast2 = fragment.toast;
                    if (previousToast2 != null) {
                        previousToast2.cancel();
                    }
                    Context context3 = fragment.requireContext();
                    Toast toast2 = Toast.makeText(context3, string2, 0);
                    toast2.show();
                    fragment.toast = toast2;
                    // The service is started only when a default is set, not when one is cleared,
                    // and only if it is not already running.
                    if (!AppUtils.isServiceRunning(context2, AutoSwitchService.class)) {
                        AppServices.startForegroundServiceSafely(context2, AutoSwitchService.class);
                    }
                }
                return unit;
        }
    }
}
