package unnamed;

import android.os.Build;

public final class SdkVersions {

    private SdkVersions() {
    }

    // BluetoothCodecConfig.Builder is public API from Android 13 (SDK 33) on.
    public static boolean supportsCodecConfigBuilder() {
        return Build.VERSION.SDK_INT >= 33;
    }
}
