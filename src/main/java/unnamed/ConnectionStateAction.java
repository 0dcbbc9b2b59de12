/*
 * Opens one dialog through the DialogPresenter. The stage byte and the Bluetooth state held by the
 * view model's controller decide which one. Stages 0, 3 and every other value share one rule: find
 * the saved DeviceCodecSettings whose mac equals the connected device's address. It then shows
 * CONNECT_DEVICE when no device is connected, CHOOSE_CODEC when the device has no saved entry, and
 * otherwise the stage's own dialog. Stages 1 and 2 test controller state instead of saved
 * settings, and every branch returns Unit.
 */
package unnamed;

import kotlin.Unit;
import android.bluetooth.BluetoothDevice;

import java.util.Iterator;
import java.util.List;

public final class ConnectionStateAction implements Callback2 {
    /**
     * Selects the branch in invoke: 0 for volume control, 1 for adding a profile, 2 for the
     * default codec, 3 for profile selection, and any other value for the intermediate delay
     * change dialog, each behind its own precondition.
     */
    public final byte stage;
    public final BluetoothViewModel service;
    public final DialogPresenter listener;

    public ConnectionStateAction(BluetoothViewModel service, DialogPresenter listener, byte stage) {
        this.stage = stage;
        this.service = service;
        this.listener = listener;
    }

    @Override
    public final Object invoke() {
        byte num = this.stage;
        DialogType chooseCodec = DialogType.CHOOSE_CODEC;
        Object found = null;
        Unit unit = Unit.INSTANCE;
        DialogType connectDevice = DialogType.CONNECT_DEVICE;
        DialogPresenter listener = this.listener;
        BluetoothViewModel service = this.service;
        Iterator<Object> iterator;
        Object candidate;
        switch (num) {
            case 0: {
                BluetoothDevice device = service.controller.getConnectedDevice();

                Iterator it = AppPreferences.deviceCodecSettings.getValue().iterator();
                // Linear search that stops at the first saved entry whose mac equals the device
                // address; when the list runs out, found is reset to null, so the cast below
                // yields null for a device with no settings.
                do {
                    if (!it.hasNext()) {
                        found = null;
                        break;
                    }
                    found = it.next();
                }
                while(!ObjectsUtil.areEqual(((DeviceCodecSettings)found).mac,device != null ? device.getAddress() : null));
                DeviceCodecSettings item = (DeviceCodecSettings)found;

                // The device check runs before the entry check, so with no device the search
                // result does not matter and the user is sent to connect first; for example, a
                // connected device with no matching entry reaches CHOOSE_CODEC.
                if (device == null) {
                    listener.showDialogFor(connectDevice);
                } else if (item == null) {
                    listener.showDialogFor(chooseCodec);
                } else {
                    listener.showDialogFor(DialogType.VOLUME_CONTROL);
                }

                return unit;
            } case 1: {
                // A non-null activeConfig is enough to offer adding a profile; otherwise the user
                // is asked to connect.
                if (service.controller.activeConfig != null) {
                    listener.showDialogFor(DialogType.ADD_PROFILE);
                } else {
                    listener.showDialogFor(connectDevice);
                }

                return unit;
            } case 2: {
                // Both a non-empty codec list and a connected device are needed; if either is
                // missing, the connect dialog is shown.
                if (!service.controller.supportedCodecs.isEmpty() && service.controller.getConnectedDevice() != null) {
                    listener.showDialogFor(DialogType.DEFAULT_CODEC);
                } else {
                    listener.showDialogFor(connectDevice);
                }

                return unit;
            } case 3: {
                BluetoothDevice device = service.controller.getConnectedDevice();

                iterator = AppPreferences.deviceCodecSettings.getValue().iterator();
                do {
                    if (!iterator.hasNext()) {
                        // found is still null here, so an exhausted search leaves candidate null
                        // and leads to CHOOSE_CODEC.
                        candidate = found;
                        break;
                    }
                    candidate = iterator.next();
                }
                while(!ObjectsUtil.areEqual(((DeviceCodecSettings)candidate).mac,device != null ? device.getAddress() : null));

                DeviceCodecSettings item = (DeviceCodecSettings)candidate;

                if (device == null) {
                    listener.showDialogFor(connectDevice);
                } else if (item == null) {
                    listener.showDialogFor(chooseCodec);
                } else {
                    listener.showDialogFor(DialogType.PROFILE_SELECT);
                }

                return unit;
            } default: {
                BluetoothDevice device = service.controller.getConnectedDevice();

                iterator = AppPreferences.deviceCodecSettings.getValue().iterator();
                do {
                    if (!iterator.hasNext()) {
                        candidate = found;
                        break;
                    }
                    candidate = iterator.next();
                }
                while(!ObjectsUtil.areEqual(((DeviceCodecSettings)candidate).mac,device != null ? device.getAddress() : null));

                DeviceCodecSettings item = (DeviceCodecSettings)candidate;

                if (device == null) {
                    listener.showDialogFor(connectDevice);
                } else if (item == null) {
                    listener.showDialogFor(chooseCodec);
                } else {
                    listener.showDialogFor(DialogType.INTERMEDIATE_DELAY_CHANGE);
                }

                return unit;
            }
        }

    }
}
