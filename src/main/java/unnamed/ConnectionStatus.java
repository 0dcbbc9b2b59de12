package unnamed;

import com.jaltelin.bluetooth_codec_converter.R;

/**
 * Where the home screen stands with the headset. The order is read by ordinal (BluetoothActionHandler):
 * 1 no permission, 2 Bluetooth off, 3 no device, 4 codec API not supported.
 */
public enum ConnectionStatus {
    CONNECTED_DEVICES(R.string.alert_device_connected),
    NO_PERMISSION(R.string.alert_no_bluetooth_permission),
    NO_BLUETOOTH(R.string.alert_bluetooth_disabled),
    NO_DEVICES(R.string.alert_no_device_connected),
    NOT_SUPPORTED(R.string.alert_codec_not_supported),
    CONNECTING(R.string.alert_connecting);

    /** The text of the alert the home screen shows for this status. */
    public final int messageResId;

    ConnectionStatus(int messageResId) {
        this.messageResId = messageResId;
    }
}
