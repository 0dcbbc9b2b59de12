/*
 * Packs several home-screen behaviours into one no-argument function chosen by an integer id, so
 * the same class can serve as a lazy factory and as a click callback. invoke reads the id and
 * either builds a helper tied to the fragment's activity and view model, or performs a side effect
 * and returns Unit. The fragment must be attached when invoke runs, because requireActivity and
 * requireContext throw otherwise. Failures to open system screens are logged under the UTIL tag
 * instead of propagating.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import android.content.Intent;

import com.jaltelin.bluetooth_codec_converter.ui.home.BluetoothFragment;

import java.util.List;

/**
 * The home screen's lazy helpers (0 dialog presenter, 1 one-time alerts, 6 review prompter) and
 * its alert and sheet actions (2 grant permission, 3 enable Bluetooth, 4 Bluetooth settings,
 * 5 pair the device, others: premium or the device switch).
 */
public final class BluetoothFragmentAction implements Function0<Object> {
    /**
     * Ids 0 to 6 have fixed branches; any other value falls through to the premium or
     * device-switch branch.
     */
    public final int actionId;
    public final BluetoothFragment fragment;

    public BluetoothFragmentAction(BluetoothFragment bluetoothFragment, int actionId) {
        this.actionId = actionId;
        this.fragment = bluetoothFragment;
    }

    // Each action id selects one of the fragment's callbacks.
    @Override
    public final Object invoke() {
        int i = this.actionId;
        Unit unit = Unit.INSTANCE;
        BluetoothFragment bluetoothFragment = this.fragment;
        switch (i) {
            case 0:
                return new DialogPresenter(bluetoothFragment.requireActivity(), bluetoothFragment.getViewModel());
            case 1:
                return new DialogHost(bluetoothFragment.requireActivity(), bluetoothFragment.getViewModel());
            case 2:
                AppServices.openAppSettings(bluetoothFragment.requireContext());
                return unit;
            case 3:
                // The enable prompt is skipped when the adapter is already on.
                if (!bluetoothFragment.getViewModel().controller.isBluetoothEnabled()) {
                    Activity hostActivity = bluetoothFragment.requireActivity();
                    try {
                        // Started from the activity, so the result for request code 1001 reaches
                        // the activity's onActivityResult, not the fragment's.
                        hostActivity.startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 1001);
                    } catch (Exception e) {
                        ForwardingLogger log = AppLogs.logger;
                        log.setTag("UTIL");
                        log.error(e, "enableBluetooth failed");
                    }
                }
                return unit;
            case 4:
                Context hostContext = bluetoothFragment.requireContext();
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.BLUETOOTH_SETTINGS");
                    hostContext.startActivity(intent);
                } catch (Exception e2) {
                    ForwardingLogger log = AppLogs.logger;
                    log.setTag("UTIL");
                    log.error(e2, "Bluetooth settings activity launch failed");
                }
                return unit;
            case 5:
                // Asks SharedActivity to run the companion-association (pairing) request.
                MutableState flow2 = bluetoothFragment.getViewModel().state.requestState;
                Boolean bool = Boolean.TRUE;
                // Throws NullPointerException here if the state holder is null, before any value
                // is written.
                flow2.getClass();
                flow2.setValue(null, bool);
                return unit;
            case 6:
                return new ReviewPrompter(bluetoothFragment.requireActivity());
            default:
                // Non-premium users only see the get-premium dialog; nothing else runs.
                if (!AppPreferences.premium.getValue().booleanValue()) {
                    ((DialogPresenter) bluetoothFragment.lazyPrefs.getValue()).showDialogFor(ScreenKey.GET_PREMIUM);
                } else {
                    // The device list is read now and handed to the task; the view lifecycle scope
                    // cancels the task when the fragment's view is destroyed.
                    List list = (List) bluetoothFragment.getViewModel().state.connectedDevices.getValue();
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(bluetoothFragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTask(bluetoothFragment, list, null, 4));
                }
                return unit;
        }
    }
}
