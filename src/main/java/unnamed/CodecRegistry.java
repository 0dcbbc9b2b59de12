package unnamed;

/**
 * The graph's singleton handed to {@link BluetoothCodecRepository} and on to
 * {@link BluetoothA2dpRepository} (slot 2; version B of the graph names it CodecStateStore).
 * Both take it as a constructor argument and read nothing from it, so it has no members.
 */
public final class CodecRegistry {
}
