package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;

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

    /** Bluetooth access; below API 31 no runtime check is made and the result is true. */
    public static boolean hasBasicPermissions(Context context) {
        return Build.VERSION.SDK_INT < 31 ? true : hasAllPermissions(context, permissions);
    }

    /** Notifications; before Android 13 no check is made and the result is true. */
    public static boolean hasConnectPermissions(Context context) {
        return Build.VERSION.SDK_INT < 33 ? true : hasAllPermissions(context, SDK_33_PERMISSION);
    }

    /** False at the first permission not granted; an empty array gives true. */
    public static boolean hasAllPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (checkSelfPermission(context, permission) != 0) {
                return false;
            }
        }
        return true;
    }

    public static ColorStateList colorStateList(Context context, int id) {
        return ContextCompat.getColorStateList(context, id);
    }
}
