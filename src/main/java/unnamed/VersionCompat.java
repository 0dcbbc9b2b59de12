/*
 * Holds BASE, fixed at 0, and in its static initializer queries SdkExtensions for four extension
 * levels when running on API level 30 or later.
 */
package unnamed;

import android.os.Build;

public abstract class VersionCompat {
    public static final int BASE;

    static {
        BASE = 0;
        // The version checks run once, when the class is first initialized.
        int sdkInt = Build.VERSION.SDK_INT;
        // Extension versions are queried, but their results are not kept
        if (sdkInt >= 30) {
            android.os.ext.SdkExtensions.getExtensionVersion(30);
        }
        if (sdkInt >= 30) {
            android.os.ext.SdkExtensions.getExtensionVersion(31);
        }
        if (sdkInt >= 30) {
            android.os.ext.SdkExtensions.getExtensionVersion(33);
        }
        if (sdkInt >= 30) {
            android.os.ext.SdkExtensions.getExtensionVersion(1000000);
        }
    }
}
