package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;

/**
 * The runtime permission groups the app asks for, as launcher inputs, and the permission and
 * colour look-ups on a context.
 */
public final class Permission {
    /** Bluetooth access (API 31+): asked by SharedActivity with request code 100. */
    public static final String[] permissions = {
            "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN"};
    /** The onboarding Bluetooth chip. */
    public static final String[] BLUETOOTH_SCAN = {
            "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"};
    /** Location, which Bluetooth scanning needs below API 31. */
    public static final String[] LOCATION = {"android.permission.ACCESS_FINE_LOCATION"};
    /** Notifications (API 33+): asked after Bluetooth is granted, request code 109. */
    public static final String[] SDK_33_PERMISSION = {"android.permission.POST_NOTIFICATIONS"};

    private Permission() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static ColorStateList colorStateList(Context context, int id) {
        return ContextCompat.getColorStateList(context, id);
    }
}
