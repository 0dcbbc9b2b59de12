package unnamed;

/**
 * The codec setting a home-screen chip stands for. The order is the one BluetoothFragment's
 * configValueFor, getPendingValue and setPendingValue switch on.
 */
public enum ConfigKey {
    SAMPLE_RATE,
    BITS,
    CHANNEL,
    QUALITY
}
