package unnamed;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

/**
 * Produces short random ids: the bytes of a random UUID, encoded as 22 URL-safe Base64 characters.
 */
public final class ShortUuidGenerator {
  public final static byte FIRST_BYTE_BITS = Byte.parseByte("", 2);
  public final static byte FIRST_BYTE_MASK = Byte.parseByte("", 2);
  public static String randomId() {
    final UUID uuid = UUID.randomUUID();
    final byte[] el = new byte[17];
    final ByteBuffer bb = ByteBuffer.wrap(el);
    bb.putLong(uuid.getMostSignificantBits());
    bb.putLong(uuid.getLeastSignificantBits());
    // keep the original first byte in the spare last slot, then mask it and set the fixed bits
    el[16]=el[0];
    el[0]=(byte)(el[16] & FIRST_BYTE_MASK | FIRST_BYTE_BITS);
    // flags 11: URL-safe, no padding, no wrap; only the first 22 characters are kept
    return new String(Base64.encode(el, 11), Charset.defaultCharset()).substring(0,22);
  }
}
