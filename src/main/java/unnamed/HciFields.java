package unnamed;

import java.util.Collections;

/** Field builders of the HCI packet detail's decoders (little-endian reads, status and flag bytes, raw bytes). */
public final class HciFields {
    private HciFields() {
    }

    /** The little-endian 16-bit value at offset: bytes 0x06 0x04 give 0x0406. */
    public static int readU16(byte[] data, int offset) {
        return (data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8);
    }

    /** The bytes from offset (at most length of them, within data) as hex pairs: "01 0A FF". */
    public static String slice(byte[] data, int offset, int length) {
        StringBuilder sb = new StringBuilder();
        int end = Math.min(data.length, offset + length);
        for (int i = Math.max(0, offset); i < end; i++) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", data[i] & 0xFF));
        }
        return sb.toString();
    }

    /** A status byte with its name; any status but 0 (Success) is a failure. */
    public static HciNode statusField(int status, int offset, String label) {
        return new HciNode(label, String.format("0x%02X — %s", status, HciTables.statusName(status)), offset, 1,
                Collections.<HciNode>emptyList(), status != 0);
    }

    /** An enable byte: 0 disabled, 1 enabled, anything else shown as its value. */
    public static HciNode flagField(int value, int offset, String label) {
        String text = value == 0 ? "Disabled (0x00)" : value == 1 ? "Enabled (0x01)" : String.format("0x%02X", value);
        return new HciNode(label, text, offset, 1, Collections.<HciNode>emptyList(), false);
    }

    /** The whole payload, undecoded. */
    public static HciNode unparsedField(CodecCacheKey packet) {
        byte[] data = packet.payload;
        return new HciNode("Data", slice(data, 0, data.length), 0, data.length, Collections.<HciNode>emptyList(), false);
    }

    /** Marks a packet whose counted length (version) is longer than the bytes captured (payload and type byte). */
    public static HciNode truncationWarning(CodecCacheKey packet) {
        return new HciNode("Truncated", String.format("captured %d of %d bytes", packet.payload.length + 1, packet.version),
                -1, 0, Collections.<HciNode>emptyList(), true);
    }
}
