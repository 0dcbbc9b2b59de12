package unnamed;

import android.bluetooth.BluetoothCodecConfig;
import android.bluetooth.BluetoothCodecType;

public final class CodecBuilderCompat {

    private CodecBuilderCompat() {
    }

    // Builder.setExtendedCodecType exists from SDK 35 on; callers check the version.
    public static BluetoothCodecConfig.Builder setExtendedCodecType(BluetoothCodecConfig.Builder builder, BluetoothCodecType codecType) {
        return builder.setExtendedCodecType(codecType);
    }
}
