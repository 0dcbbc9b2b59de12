package unnamed;

import android.bluetooth.BluetoothDevice;
import android.companion.AssociationInfo;
import android.companion.CompanionDeviceManager;
import android.os.Build;

/**
 * The app's companion-device associations (headsets the user paired through the system dialog).
 * instance is the association request in progress, held until SharedActivity goes away.
 */
public final class AssociationHelper {
    public static Object instance;

    private AssociationHelper() {
    }

    private static CompanionDeviceManager manager() {
        return AppContextHolder.context.getSystemService(CompanionDeviceManager.class);
    }

    /** Whether the device is one of the app's associations (compared by address). */
    public static boolean isAssociated(BluetoothDevice device) {
        CompanionDeviceManager manager = manager();
        if (manager == null || device == null) {
            return false;
        }
        for (AssociationInfo info : manager.getMyAssociations()) {
            if (info.getDeviceMacAddress() != null
                    && device.getAddress().equalsIgnoreCase(info.getDeviceMacAddress().toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * API 33 and up: asks the system to report when each associated device comes in or out of
     * range, which CompanionDevicePresenceService receives.
     */
    public static void register() {
        CompanionDeviceManager manager = manager();
        if (manager == null || Build.VERSION.SDK_INT < 33) {
            return;
        }
        for (AssociationInfo info : manager.getMyAssociations()) {
            if (info.getDeviceMacAddress() != null) {
                manager.startObservingDevicePresence(info.getDeviceMacAddress().toString());
            }
        }
    }
}
