package unnamed;

import android.content.Context;
import android.content.Intent;

import com.jaltelin.bluetooth_codec_converter.ui.home.BluetoothFragment;

import java.util.List;

public final class BluetoothFragmentAction implements nc1 {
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
        as3 unit = as3.a;
        BluetoothFragment bluetoothFragment = this.fragment;
        switch (i) {
            case 0:
                return new DialogPresenter(bluetoothFragment.getHostActivity(), bluetoothFragment.getViewModel());
            case 1:
                return new DialogOwner(bluetoothFragment.getHostActivity(), bluetoothFragment.getViewModel());
            case 2:
                AppServices.openAppSettings(bluetoothFragment.getHostContext());
                return unit;
            case 3:
                if (!bluetoothFragment.getViewModel().bluetooth.isEnabled()) {
                    i80 hostActivity = bluetoothFragment.getHostActivity();
                    try {
                        hostActivity.startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 1001);
                    } catch (Exception e) {
                        bn3 log = dn3.a;
                        log.m("UTIL");
                        log.l(e, "enableBluetooth failed");
                    }
                }
                return unit;
            case 4:
                Context hostContext = bluetoothFragment.getHostContext();
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.BLUETOOTH_SETTINGS");
                    hostContext.startActivity(intent);
                } catch (Exception e2) {
                    bn3 log = dn3.a;
                    log.m("UTIL");
                    log.l(e2, "Bluetooth settings activity launch failed");
                }
                return unit;
            case 5:
                hf3 flow2 = bluetoothFragment.getViewModel().bluetooth.enabledFlow;
                Boolean bool = Boolean.TRUE;
                flow2.getClass();
                flow2.n(null, bool);
                return unit;
            case 6:
                return new ReviewPrompter(bluetoothFragment.getHostActivity());
            default:
                if (!((Boolean) ((AbstractEmitter) AppSettings2.instance.getPremium()).getValue()).booleanValue()) {
                    ((DialogPresenter) bluetoothFragment.lazyColorState.getValue()).showDialogFor(ScreenKey.GET_PREMIUM);
                } else {
                    List list = (List) bluetoothFragment.getViewModel().bluetooth.connection.devices.flow.getValue();
                    a55.E(f03.s(bluetoothFragment.getViewScope()), null, null, new SuspendTask(bluetoothFragment, list, null, 4), 3);
                }
                return unit;
        }
    }
}
