/*
 * Finds the APK signing block at the end of a file and compares certificate fingerprints against
 * two stored 20-byte values. findSigningBlock checks the trailing magic and both size fields, then
 * walks the ID-value pairs, using the little-endian readers. getSha1Digests hashes Signature bytes
 * with SHA-1, and isKnownSigner compares one such digest against the stored values in constant
 * time.
 */
package unnamed;

import android.content.Context;
import android.content.pm.Signature;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ApkSignatures {
    public static final AtomicBoolean checkedFlagA = new AtomicBoolean(false);
    public static final AtomicBoolean checkedFlagB = new AtomicBoolean(false);
    public static final AtomicBoolean checkedFlagC = new AtomicBoolean(false);
    public static final AtomicBoolean checkedFlagD = new AtomicBoolean(false);

    /**
     * Each byte is XORed with 0x5A inside isKnownSigner before any comparison, so these arrays are
     * not compared as stored.
     */
    public static final byte[] xorKeyA = {-94, 32, -64, 109, -38, 84, -100, -23, 10, -53, 85, -66, -19, -75, 6, -106, -40, -89, 82, -92};

    public static final byte[] xorKeyB = {-43, 10, -116, 83, -12, -27, 99, 57, 125, -114, -17, -56, -76, -106, -62, -91, 51, -100, 60, -66};

    /**
     * findSigningBlock prefers the value under this pair ID over the other recognised ID when both
     * are present.
     */
    public static final int VERIFIED_BLOCK_ID = -262969152;

    /**
     * Returns true for every context, and the argument is not read.
     */
    public static boolean isVerificationEnabled(Context context) {
        return true;
    }

    /**
     * A length mismatch returns false at once. Otherwise every byte difference is ORed into diff,
     * so the loop always touches all bytes. For example, {1,2} against {1,3} gives diff 1 and
     * returns false.
     */
    public static boolean equalsConstantTime(byte[] a, byte[] b) {
        if (a.length != b.length) {
            return false;
        }
        int diff = 0;
        for (int i = 0; i < a.length; i++) {
            diff |= a[i] ^ b[i];
        }
        return diff == 0;
    }

    /**
     * Expects the file to end with the block: an 8-byte leading size, the content, an 8-byte
     * trailing size, then the 16-byte magic. For example, with fileLen 1000 and blockSize 100, the
     * leading size is at 892, the content is at 900–975 (76 bytes), the trailing size is at 976,
     * and the magic is at 984. Any mismatch returns null.
     */
    public static byte[] findSigningBlock(RandomAccessFile raf, long fileLen) throws IOException {
        if (fileLen < 32) {
            return null;
        }
        byte[] trailingMagic = new byte[16];
        raf.seek(fileLen - 16);
        raf.readFully(trailingMagic);
        String magic = new String(trailingMagic, StandardCharsets.US_ASCII);
        if (!magic.equals("APK Sig Block 42")) {
            return null;
        }
        raf.seek(fileLen - 24);
        byte[] sizeBuf = new byte[8];
        raf.readFully(sizeBuf);
        long blockSize = readUInt64LE(sizeBuf, 0);
        // A size below 24 cannot hold the trailing size and the magic. A size above fileLen-8
        // would seek before the start of the file.
        if (blockSize < 24 || blockSize > fileLen - 8) {
            return null;
        }
        raf.seek((fileLen - 8) - blockSize);
        byte[] leadingSizeBuf = new byte[8];
        raf.readFully(leadingSizeBuf);
        long leadingSize = readUInt64LE(leadingSizeBuf, 0);
        if (leadingSize != blockSize) {
            return null;
        }
        long contentLen = blockSize - 24;
        // A blockSize of exactly 24 leaves no content. Content beyond Integer.MAX_VALUE cannot fit
        // in a byte array.
        if (contentLen <= 0 || contentLen > Integer.MAX_VALUE) {
            return null;
        }
        int contentSize = (int) contentLen;
        byte[] content = new byte[contentSize];
        raf.readFully(content);
        int offset = 0;
        byte[] verifiedBlock = null;
        byte[] apkSigV2Block = null;
        // Each pair is an 8-byte length followed by a 4-byte ID and its value, and the length
        // counts the ID plus the value. At least 12 bytes must remain to read a length and an ID.
        while (offset + 12 <= content.length) {
            long pairLen = readUInt64LE(content, offset);
            // A length too short for the ID, or one running past the content, ends the scan but
            // keeps any value already found.
            if (pairLen < 4 || pairLen > content.length - offset - 8) {
                break;
            }
            int idOffset = offset + 8;
            // The cast wraps values of 2^31 or more to negative ints, so they can match the
            // negative VERIFIED_BLOCK_ID.
            int pairId = (int) readUInt32LE(content, idOffset);
            int valueStart = idOffset + 4;
            long valueLen = pairLen - 4;
            int valueEnd = valueStart + (int)valueLen;
            if (valueEnd > content.length) {
                break;
            }
            if (pairId == VERIFIED_BLOCK_ID) {
                verifiedBlock = Arrays.copyOfRange(content, valueStart, valueEnd);
            }
            else if (pairId == 1896449818) {
                apkSigV2Block = Arrays.copyOfRange(content, valueStart, valueEnd);
            }
            // Skips the 8-byte length field plus the pairLen bytes of ID and value.
            offset += (int)(pairLen + 8);
        }
        return verifiedBlock != null ? verifiedBlock : apkSigV2Block;
    }

    /**
     * Assembles four bytes little-endian into a non-negative long, and the 0xFF masks stop sign
     * extension. For example, bytes 01 02 00 00 give 513.
     */
    public static long readUInt32LE(byte[] data, int offset) {
        long b0 = data[offset] & 0xFF;
        long b1 = data[offset + 1] & 0xFF;
        long b2 = data[offset + 2] & 0xFF;
        long b3 = data[offset + 3] & 0xFF;
        long value0 = b0;
        value0 |= b1 << 8;
        value0 |= b2 << 16;
        return value0 | b3 << 24;
    }

    /**
     * If the top bit of the eighth byte is set, the result is a negative long. The callers'
     * lower-bound checks (< 24, < 4) then reject it.
     */
    public static long readUInt64LE(byte[] data, int offset) {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            value |= ((long)(data[offset + i] & 0xFF)) << (i * 8);
        }
        return value;
    }

    /**
     * Rebuilds both stored values into fresh arrays on every call, and matches if the fingerprint
     * equals either. Input of any length other than 20 fails both comparisons.
     */
    public static boolean isKnownSigner(byte[] fingerprint) {
        byte[] keyA = new byte[xorKeyA.length];
        for (int i = 0; i < xorKeyA.length; i++) {
            keyA[i] = (byte)(xorKeyA[i] ^ 0x5A);
        }
        byte[] keyB = new byte[xorKeyB.length];
        for (int i = 0; i < xorKeyB.length; i++) {
            keyB[i] = (byte)(xorKeyB[i] ^ 0x5A);
        }
        return equalsConstantTime(fingerprint, keyA) || equalsConstantTime(fingerprint, keyB);
    }

    /**
     * A non-null first array is used even when it is empty, and in that case the result is null
     * without the second array being looked at. Otherwise the result holds one SHA-1 digest per
     * signature, in input order.
     */
    public static ArrayList getSha1Digests(Signature[] v2Signatures, Signature[] v1Signatures) throws NoSuchAlgorithmException {
        Signature[] signatures = v2Signatures != null ? v2Signatures : v1Signatures;
        if (signatures == null || signatures.length == 0) {
            return null;
        }
        java.security.MessageDigest md = java.security.MessageDigest.getInstance("SHA-1");
        ArrayList digestList = new ArrayList(signatures.length);
        for (Signature sig : signatures) {
            md.reset();
            byte[] sigBytes = sig.toByteArray();
            byte[] digest = md.digest(sigBytes);
            digestList.add(digest);
        }
        return digestList;
    }
}
