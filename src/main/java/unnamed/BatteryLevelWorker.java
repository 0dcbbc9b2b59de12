/*
 * One suspend lambda class that updates BatteryService in one of three ways, chosen by kind. Kind
 * 0 handles a new BluetoothDeviceModel, kind 1 handles a ConnectionStatus change, and any other
 * kind handles an AudioStats value. invoke makes a fresh copy through create, with the emitted
 * value in argument, and then runs invokeSuspend once. No branch suspends, so each call finishes
 * before it returns Unit. Every branch writes its values into the service fields before any
 * updateNotification call, so the notification is built from the newest values.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import android.app.NotificationManager;
import android.bluetooth.BluetoothDevice;

import com.jaltelin.bluetooth_codec_converter.domain.model.device.BluetoothDeviceInfo;
import com.jaltelin.bluetooth_codec_converter.domain.model.device.BluetoothDeviceModel;
import com.jaltelin.bluetooth_codec_converter.services.BatteryService;

public final class BatteryLevelWorker extends SuspendLambda implements SuspendFunction2 {
    /**
     * Value for this run, set by create on each new copy; a worker built only by the constructor
     * leaves it null.
     */
    public Object argument;
    /**
     * Chooses the branch in create, invoke and invokeSuspend: 0, 1, or any other value.
     */
    public final int kind;
    public final BatteryService service;

    /**
     * The arity 2 passed to super matches the (value, continuation) pair that invoke receives.
     */
    public BatteryLevelWorker(BatteryService batteryService, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.service = batteryService;
    }

    /**
     * Returns a new worker with the same service and kind, so two emissions never share argument;
     * a kind other than 0 or 1 becomes 2 in the copy.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        int i = this.kind;
        BatteryService batteryService = this.service;
        switch (i) {
            case 0:
                BatteryLevelWorker batteryLevelWorker = new BatteryLevelWorker(batteryService, continuation, 0);
                batteryLevelWorker.argument = obj;
                return batteryLevelWorker;
            case 1:
                BatteryLevelWorker batteryLevelWorker2 = new BatteryLevelWorker(batteryService, continuation, 1);
                batteryLevelWorker2.argument = obj;
                return batteryLevelWorker2;
            default:
                BatteryLevelWorker batteryLevelWorker3 = new BatteryLevelWorker(batteryService, continuation, 2);
                batteryLevelWorker3.argument = obj;
                return batteryLevelWorker3;
        }
    }

    /**
     * The casts fix the value type for each kind, so a value of the wrong type throws
     * ClassCastException before anything runs; Unit is passed as the starting result.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                BatteryLevelWorker batteryLevelWorker = (BatteryLevelWorker) create((BluetoothDeviceModel) obj, (Continuation) obj2);
                batteryLevelWorker.invokeSuspend(unit);
                return unit;
            case 1:
                BatteryLevelWorker batteryLevelWorker2 = (BatteryLevelWorker) create((ConnectionStatus) obj, (Continuation) obj2);
                batteryLevelWorker2.invokeSuspend(unit);
                return unit;
            default:
                BatteryLevelWorker batteryLevelWorker3 = (BatteryLevelWorker) create((AudioStats) obj, (Continuation) obj2);
                batteryLevelWorker3.invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.kind;
        String str = "";
        Integer num = null;
        Unit unit = Unit.INSTANCE;
        BatteryService batteryService = this.service;
        Object obj2 = this.argument;
        switch (i) {
            case 0:
                BluetoothDeviceModel model = (BluetoothDeviceModel) obj2;
                CoroutineLauncher.throwOnFailure(obj);
                // A null model leaves every service field as it was and posts nothing.
                if (model != null) {
                    BluetoothDeviceInfo deviceInfo = model.getDeviceInfo();
                    // Missing device info clears the stored level instead of keeping the previous
                    // one.
                    batteryService.deviceBatteryLevel = deviceInfo != null ? deviceInfo.getBatteryLevel() : null;
                    // The title falls back to the empty string when there is no current device or
                    // the device reports no name.
                    BluetoothDevice bluetoothDevice = batteryService.getRepository().currentDevice();
                    if (bluetoothDevice != null) {
                        String name = bluetoothDevice.getName();
                        if (name != null) {
                            str = name;
                        }
                    }
                    batteryService.titleText = str;
                    // The new level and title are always stored, but the notification is posted
                    // again only while connected.
                    if (batteryService.isConnectedToDevices()) {
                        batteryService.updateNotification(true);
                    }
                }
                return unit;
            case 1:
                ConnectionStatus status = (ConnectionStatus) obj2;
                CoroutineLauncher.throwOnFailure(obj);
                // The level is cleared first so that a status other than CONNECTED never keeps an
                // old value; the CONNECTED branch reads it again below.
                batteryService.deviceBatteryLevel = null;
                switch (status) {
                    case CONNECTED:
                        BluetoothDevice bluetoothDevice2 = batteryService.getRepository().currentDevice();
                        if (bluetoothDevice2 != null) {
                            String name2 = bluetoothDevice2.getName();
                            if (name2 != null) {
                                str = name2;
                            }
                        }
                        batteryService.titleText = str;
                        // This branch is driven only by the status, so the level is read from the
                        // repository's active device rather than from an emitted model.
                        BluetoothDeviceModel value2 = (BluetoothDeviceModel) batteryService.getRepository().activeDevice.getValue();
                        if (value2 != null) {
                            BluetoothDeviceInfo deviceInfo2 = value2.getDeviceInfo();
                            if (deviceInfo2 != null) {
                                num = deviceInfo2.getBatteryLevel();
                            }
                        }
                        batteryService.deviceBatteryLevel = num;
                        // Connecting always resets ecoModeActive to false before the notification
                        // is posted.
                        batteryService.ecoModeActive = false;
                        batteryService.updateNotification(true);
                        break;
                    default:
                        // Any status other than CONNECTED stores its own titleResId on the
                        // service.
                        int titleResId = status.titleResId;
                        batteryService.titleResId = new Integer(titleResId);
                        // Work happens only when the persistent-notification setting is off: below
                        // Android 13 the notification is updated with false, and on 13 or later it
                        // is cancelled through the NotificationManager.
                        if (!((Boolean) ((AbstractEmitter) AppSettings2.INSTANCE.persistentNotificationSetting()).getValue()).booleanValue()) {
                            if (!AppUtils.isAndroid13OrLater()) {
                                batteryService.updateNotification(false);
                            } else {
                                ((NotificationManager) batteryService.notificationManagerHolder.getValue()).cancel(103);
                            }
                        }
                        break;
                }
                return unit;
            default:
                AudioStats stats = (AudioStats) obj2;
                CoroutineLauncher.throwOnFailure(obj);
                // Stats are stored every time; posting them depends on the connection check.
                batteryService.batteryStats = stats;
                if (batteryService.isConnectedToDevices()) {
                    batteryService.updateNotification(true);
                }
                return unit;
        }
    }
}
