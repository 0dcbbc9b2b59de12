/*
 * Creates a new, empty BluetoothCodecConfig.Builder on each call, and the private constructor
 * keeps the class itself from being instantiated.
 */
package unnamed;

import android.bluetooth.BluetoothCodecConfig;

public final class CodecBuilderFactory {

    private CodecBuilderFactory() {
    }

    public static BluetoothCodecConfig.Builder newBuilder() {
        return new BluetoothCodecConfig.Builder();
    }
}
