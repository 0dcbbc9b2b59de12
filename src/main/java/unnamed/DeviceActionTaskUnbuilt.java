/*
 * Runs one device-screen action when invoked, chosen by mode, with its arguments in first, second
 * and third. The actions save the connected device's settings, open the profile picker for app
 * fallbacks, show the codec database intro, or open the delay-change screen. Most branches read
 * the connected device from the view model's device source and the saved lists from AppPreferences
 * at call time. Each then shows a toast or a dialog, or launches a coroutine, and returns Unit.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.media.AudioManager;
import android.widget.Toast;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.receiver.ExternalRequestReceiver;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.StateFlow;

/**
 * The first commit's DeviceActionTask modes that no file of the app creates (mode 2 runs in
 * DeviceActionTask).
 *
 * Runs one action chosen by mode. The types held in first, second and third depend on that mode.
 */
public final class DeviceActionTaskUnbuilt implements Function0<Object> {
    // Selects which action invoke() runs
    public final int mode;
    /**
     * In mode 4 these are the view model, a Context and a CoroutineScope; other modes expect other
     * types in the same slots.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final Object invoke() {
        ScreenKey connectDevice = ScreenKey.CONNECT_DEVICE;
        Object found = null;
        Unit unit = Unit.INSTANCE;
        int mode = this.mode;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (mode) {
            case 4:
                EntitlementRecoveryViewModel entitlementRecoveryViewModel = (EntitlementRecoveryViewModel) first;
                Context context2 = (Context) second;
                CoroutineScope scope = (CoroutineScope) third;
                // Saves the device only if one is connected and no saved entry has a mac equal to
                // its address.
                if (entitlementRecoveryViewModel.deviceSource.getConnectedDevice() != null) {
                    // The saved list is read once: it is searched here and also handed to the save
                    // task, so both see the same snapshot.
                    Iterable iterable = (List) ((StateFlow) AppPreferences.instance.deviceSettings()).getValue();
                    Iterator savedIterator = iterable.iterator();
                    while (true) {
                        if (!savedIterator.hasNext()) {
                            found = null;
                            break;
                        }
                        Object next = savedIterator.next();
                        String address = ((DeviceCodecSettings) next).mac;
                        // The connected device is looked up again for each entry; if none is
                        // connected at that moment, its address side of the comparison is null.
                        BluetoothDevice connectedDevice = entitlementRecoveryViewModel.deviceSource.getConnectedDevice();
                        if (EqualityUtils.areEqual(address, connectedDevice != null ? connectedDevice.getAddress() : null)) {
                            found = next;
                            break;
                        }
                    }
                    if (((DeviceCodecSettings) found) != null) {
                        // 0 is Toast.LENGTH_SHORT; an entry with the same mac means nothing new is
                        // saved.
                        Toast.makeText(context2, context2.getString(R.string.toast_device_already_saved), 0).show();
                    } else {
                        // Only when no saved entry matches is the save task launched in the given
                        // scope with the view model, the list snapshot and the context; invoke
                        // returns without waiting for it.
                        CoroutineLauncher.launch(scope, null, null, new SuspendTask2(entitlementRecoveryViewModel, iterable, context2, null, 27), 3);
                    }
                } else {
                    Toast.makeText(context2, context2.getString(R.string.alert_no_device_connected), 0).show();
                }
                return unit;
            case 5:
                EntitlementRecoveryViewModel entitlementRecoveryViewModel2 = (EntitlementRecoveryViewModel) first;
                DialogPresenter dialogPresenter = (DialogPresenter) second;
                Context context3 = (Context) third;
                // The checks run in order: no device opens the connect-device dialog, an empty
                // profile list shows a toast, and only then does the profile picker open. With no
                // device, the profiles are never read.
                if (entitlementRecoveryViewModel2.deviceSource.getConnectedDevice() == null) {
                    dialogPresenter.showDialogFor(connectDevice);
                } else if (((List) ((StateFlow) AppPreferences.instance.profiles()).getValue()).isEmpty()) {
                    Toast.makeText(context3, context3.getString(R.string.toast_apps_fallback_no_profiles), 0).show();
                } else {
                    dialogPresenter.showDialogFor(ScreenKey.APPS_FALLBACK_PROFILE_SELECT);
                }
                return unit;
            case 6:
                DialogHost dialogOwner = (DialogHost) first;
                CoroutineScope scope2 = (CoroutineScope) second;
                EntitlementRecoveryViewModel entitlementRecoveryViewModel3 = (EntitlementRecoveryViewModel) third;
                // The intro prompt is shown first, then TaskCoroutine kind 0 is launched in the
                // scope; invoke returns at once.
                dialogOwner.show(PromptType.CODEC_DATABASE_INTRO);
                CoroutineLauncher.launch(scope2, null, null, new TaskCoroutine(entitlementRecoveryViewModel3, null, 0), 3);
                return unit;
            // Every mode other than 4, 5 and 6 comes here, and its arguments are cast as view
            // model, presenter and dialog host.
            default:
                EntitlementRecoveryViewModel entitlementRecoveryViewModel4 = (EntitlementRecoveryViewModel) first;
                DialogPresenter dialogPresenter2 = (DialogPresenter) second;
                DialogHost dialogOwner2 = (DialogHost) third;
                // Unlike mode 4, the device is read once, and the search runs even with no device
                // connected; the null-device check below decides the outcome before the search
                // result is used.
                BluetoothDevice device = entitlementRecoveryViewModel4.deviceSource.getConnectedDevice();
                Iterator deviceIterator = ((List) ((StateFlow) AppPreferences.instance.deviceSettings()).getValue()).iterator();
                while (deviceIterator.hasNext()) {
                    Object next = deviceIterator.next();
                    if (EqualityUtils.areEqual(((DeviceCodecSettings) next).mac, device != null ? device.getAddress() : null)) {
                        found = next;
                        break;
                    }
                }
                DeviceCodecSettings deviceCodecSettings = (DeviceCodecSettings) found;
                // Order: the connect dialog if no device is connected, the codec chooser if the
                // device has no saved settings, otherwise the delay-change screen together with
                // its prompt.
                if (device == null) {
                    dialogPresenter2.showDialogFor(connectDevice);
                } else if (deviceCodecSettings == null) {
                    dialogPresenter2.showDialogFor(ScreenKey.CHOOSE_CODEC);
                } else {
                    dialogPresenter2.showDialogFor(ScreenKey.DELAY_CHANGE);
                    dialogOwner2.show(PromptType.DELAY_CHANGE);
                }
                return unit;
        }
    }

    /**
     * The mode comes last, and the three arguments must match that mode's casts, or invoke throws
     * ClassCastException.
     */
    public DeviceActionTaskUnbuilt(Object first, Object second, Object third, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
