package unnamed;

import android.bluetooth.BluetoothDevice;
import android.companion.AssociationInfo;
import android.companion.AssociationRequest;
import android.companion.CompanionDeviceManager;
import android.os.Build;

import androidx.activity.result.IntentSenderRequest;

import java.util.function.Consumer;

/**
 * The app's companion-device associations (headsets the user paired through the system dialog).
 * instance is the association request in progress, held until SharedActivity goes away.
 */
public final class AssociationHelper {
    public static Pending instance;

    /** An association request in progress: how to show the system dialog, and what ends it. */
    public static final class Pending {
        public final Consumer<IntentSenderRequest> launch;
        public final Runnable onEnd;

        public Pending(Consumer<IntentSenderRequest> launch, Runnable onEnd) {
            this.launch = launch;
            this.onEnd = onEnd;
        }
    }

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

    /**
     * Asks the system for an association with a device matching the request. The system dialog is
     * shown through launch (its result comes back there); onEnd runs when the request fails or the
     * dialog cannot be shown.
     */
    public static AssociationResult associate(AssociationRequest request, Runnable onEnd,
                                              Consumer<IntentSenderRequest> launch) {
        CompanionDeviceManager manager = manager();
        if (manager == null) {
            return AssociationResult.UNAVAILABLE;
        }
        // A newer request replaces one still held; SharedActivity keeps a second one from starting.
        instance = new Pending(launch, onEnd);
        manager.associate(request, new CompanionAssociationCallback(), null);
        return AssociationResult.ASSOCIATION_REQUESTED;
    }

    /** Pairs the device the user picked, unless it is paired already. */
    public static void bondDevice(BluetoothDevice device) {
        if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
            device.createBond();
        }
    }
}
