package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Writes packets as a btsnoop file, the form the HCI import reads back (SuspendTask label 16):
 * the 16 byte header ("btsnoop\0", version 1, H4 datalink 1002), then per packet a 24 byte
 * big-endian record header (original length, included length, flags, drops, timestamp in
 * microseconds from year 0) followed by the H4 type byte and the payload.
 */
public final class SnoopWriter {
    // microseconds between the btsnoop epoch (year 0) and the Unix epoch
    private static final long EPOCH_OFFSET_MICROS = 62168256000000000L;

    private SnoopWriter() {
    }

    public static void write(List<CodecCacheKey> packets, OutputStream stream) throws IOException {
        DataOutputStream out = new DataOutputStream(stream);
        out.write(new byte[]{'b', 't', 's', 'n', 'o', 'o', 'p', 0});
        out.writeInt(1);
        out.writeInt(1002);
        for (CodecCacheKey packet : packets) {
            byte[] payload = packet.payload;
            // The included length counts the type byte in front of the payload.
            int length = payload.length + 1;
            // Bit 0 set for controller to host; bit 1 set for commands and events.
            int flags = packet.descriptor == Direction.CONTROLLER_TO_HOST ? 1 : 0;
            if (packet.state == HciPacketType.COMMAND || packet.state == HciPacketType.EVENT) {
                flags |= 2;
            }
            out.writeInt(length);
            out.writeInt(length);
            out.writeInt(flags);
            out.writeInt(0);
            out.writeLong(packet.createdAt + EPOCH_OFFSET_MICROS);
            out.writeByte(packet.state.typeId);
            out.write(payload);
        }
        out.flush();
    }
}
