/*
 * Updates a BatteryService from values emitted by a flow: a BluetoothDeviceModel, a
 * ConnectionStatus or an AudioStats, depending on variant. create makes a new job bound to a
 * continuation and stores the emitted value in value. invoke builds that job and runs
 * invokeSuspend on it right away, then returns Unit. Each branch writes the service's shared
 * fields (deviceBattery, statusText, statusTextRes, chargeSession, ecoModeActive) before it
 * refreshes or cancels the notification, so the notification shows those fields as they stand at
 * that moment.
 */
package unnamed;

import kotlin.Unit;
import android.app.NotificationManager;
import android.bluetooth.BluetoothDevice;

import com.jaltelin.bluetooth_codec_converter.domain.model.device.BluetoothDeviceInfo;
import com.jaltelin.bluetooth_codec_converter.domain.model.device.BluetoothDeviceModel;
import com.jaltelin.bluetooth_codec_converter.services.BatteryService;

// variant 0 handles device updates, 1 connection state changes, 2 usage state changes
public final class BatteryUpdateJob extends SuspendLambdaBase implements SuspendFunction2<Object, Object, Object> {
    /**
     * The emitted item this job works on. create sets it and invokeSuspend reads it once.
     */
    public Object value;
    /**
     * Only 0 and 1 are matched explicitly; every other byte takes the default branch of all three
     * switches and is treated as AudioStats handling.
     */
    public final byte variant;
    public final BatteryService service;

    public BatteryUpdateJob(BatteryService batteryService, Continuation2 continuation2, byte b) {
        super(2, continuation2);
        this.variant = b;
        this.service = batteryService;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        // Each call returns a new job instead of reusing this one, so the value stored for one
        // emission is not overwritten by the next.
        switch (this.variant) {
            case 0:
                BatteryService batteryService = this.service;
                BatteryUpdateJob batteryUpdateJob = new BatteryUpdateJob(batteryService, continuation2, (byte) 0);
                batteryUpdateJob.value = obj;
                return batteryUpdateJob;
            case 1:
                BatteryService batteryService2 = this.service;
                BatteryUpdateJob batteryUpdateJob2 = new BatteryUpdateJob(batteryService2, continuation2, (byte) 1);
                batteryUpdateJob2.value = obj;
                return batteryUpdateJob2;
            default:
                BatteryService batteryService3 = this.service;
                BatteryUpdateJob batteryUpdateJob3 = new BatteryUpdateJob(batteryService3, continuation2, (byte) 2);
                batteryUpdateJob3.value = obj;
                return batteryUpdateJob3;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        // The cast depends on variant, so passing the wrong type for this job's variant throws
        // ClassCastException. The result of invokeSuspend is ignored and Unit is always returned.
        switch (this.variant) {
            case 0:
                ((BatteryUpdateJob) create((BluetoothDeviceModel) obj, (Continuation2) obj2)).invokeSuspend(unit);
                return unit;
            case 1:
                ((BatteryUpdateJob) create((ConnectionStatus) obj, (Continuation2) obj2)).invokeSuspend(unit);
                return unit;
            default:
                ((BatteryUpdateJob) create((AudioStats) obj, (Continuation2) obj2)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Starts as an empty string, so with no active device, or a device whose name is null,
        // statusText becomes "" rather than null.
        String str = "";
        Unit unit = Unit.INSTANCE;
        BatteryService batteryService = this.service;
        Object obj2 = this.value;
        switch (this.variant) {
            case 0:
                BluetoothDeviceModel bluetoothDeviceModel = (BluetoothDeviceModel) obj2;
                ResultUtils.throwOnFailure(obj);
                // A null model is ignored completely: battery, status text and notification all
                // keep their previous values.
                if (bluetoothDeviceModel != null) {
                    BluetoothDeviceInfo deviceInfo = bluetoothDeviceModel.getDeviceInfo();
                    // Becomes null when the model carries no device info.
                    batteryService.deviceBattery = deviceInfo != null ? deviceInfo.getBatteryLevel() : null;
                    BluetoothDevice activeDevice = batteryService.getRepository().getActiveDevice();
                    if (activeDevice != null) {
                        String name = activeDevice.getName();
                        if (name != null) {
                            str = name;
                        }
                    }
                    batteryService.statusText = str;
                    // The notification is refreshed only while isConnectedDevices() holds;
                    // otherwise the new values wait for a later refresh.
                    if (batteryService.isConnectedDevices()) {
                        batteryService.updateNotification(true);
                    }
                }
                return unit;
            case 1:
                ConnectionStatus connectionState = (ConnectionStatus) obj2;
                ResultUtils.throwOnFailure(obj);
                // Cleared first, so every status other than CONNECTED_DEVICES leaves the battery
                // unknown. The connected case refills it below.
                batteryService.deviceBattery = null;
                switch (connectionState) {
                    case CONNECTED_DEVICES:
                        BluetoothDevice activeDevice2 = batteryService.getRepository().getActiveDevice();
                        if (activeDevice2 != null) {
                            String name2 = activeDevice2.getName();
                            if (name2 != null) {
                                str = name2;
                            }
                        }
                        batteryService.statusText = str;
                        // A connection change brings no device model with it, so the repository's
                        // latest model is read directly; a null model or null device info leaves
                        // the battery null.
                        BluetoothDeviceModel value = (BluetoothDeviceModel) batteryService.getRepository().getDeviceModel().getValue();
                        Integer batteryLevel = null;
                        if (value != null) {
                            BluetoothDeviceInfo deviceInfo2 = value.getDeviceInfo();
                            if (deviceInfo2 != null) {
                                batteryLevel = deviceInfo2.getBatteryLevel();
                            }
                        }
                        batteryService.deviceBattery = batteryLevel;
                        // Every switch to CONNECTED_DEVICES resets eco mode before the
                        // notification is redrawn.
                        batteryService.ecoModeActive = false;
                        batteryService.updateNotification(true);
                        break;
                    default:
                        // For non-connected states the status message comes from the status's
                        // resource id, and statusText is left as it was.
                        batteryService.statusTextRes = Integer.valueOf(connectionState.messageResId);
                        // When the persistent-notification preference is on, nothing more happens.
                        // Otherwise, Android 13 and later cancel the notification with id 103, and
                        // earlier versions redraw it with updateNotification(false).
                        if (!AppPreferences.persistentNotification.getValue().booleanValue()) {
                            if (AppUtils.isAndroid13OrLater()) {
                                ((NotificationManager) batteryService.notificationManagerLazy.getValue()).cancel(103);
                                break;
                            } else {
                                batteryService.updateNotification(false);
                                break;
                            }
                        }
                        break;
                }
                return unit;
            default:
                AudioStats usageState = (AudioStats) obj2;
                ResultUtils.throwOnFailure(obj);
                // chargeSession is replaced on every emission, even when nothing is connected;
                // only the refresh depends on isConnectedDevices().
                batteryService.chargeSession = usageState;
                if (batteryService.isConnectedDevices()) {
                    batteryService.updateNotification(true);
                }
                return unit;
        }
    }
}
