/*
 * Turns the text of a Bluetooth dump into a list of timestamped HCI packet records.
 * parseBtSnoopLog finds the marked Base64 block, decodes it and checks a nine-byte header made of
 * a version byte and a 64-bit timestamp. It then hands the rest to inflatePayload and walks the
 * inflated bytes as a chain of size-prefixed records, read with the two little-endian helpers.
 * Each failing step returns an empty list with its own BlobDecodeError; success returns the
 * packets with a null error.
 */
package unnamed

import java.util.Base64
import java.util.zip.DataFormatException
import java.util.zip.Inflater

/** Decodes the BTSNOOP_LOG_SUMMARY section of the bluetooth_manager dump (moved out of CompatUtils, lines unchanged). */
object BtSnoopParser {

    /**
     * Extracts the Base64 summary block between the BTSNOOP_LOG_SUMMARY markers and
     * decodes it into packet records. Failures are reported through the parse error.
     */
    @JvmStatic
    fun parseBtSnoopLog(content: String): DecodeResult {
        val beginMarker = "--- BEGIN:BTSNOOP_LOG_SUMMARY"
        val endMarker = "--- END:BTSNOOP_LOG_SUMMARY"

        var cleanedBlob: String? = null
        val begin = content.indexOf(beginMarker)
        if (begin >= 0) {
            // The blob starts on the line after the begin marker. A marker with no newline after
            // it counts as no blob.
            val newline = content.indexOf('\n', begin)
            if (newline >= 0) {
                // The end marker is searched for from that newline, so an end marker earlier in
                // the text is ignored. When the end marker is missing, the blob runs to the end of
                // the content.
                val end = content.indexOf(endMarker, newline)
                val blobStart = newline + 1
                val rawBlob =
                    if (end < 0) content.substring(blobStart) else content.substring(blobStart, end)
                // All whitespace, including line breaks inside the block, is removed before
                // decoding. A block that is empty after this becomes null and yields NO_BLOB.
                cleanedBlob = rawBlob.filterNot { it.isWhitespace() }.ifEmpty { null }
            }
        }
        if (cleanedBlob == null) {
            return DecodeResult(emptyList(), BlobDecodeError.NO_BLOB)
        }

        val gzBytes = try {
            // The basic java.util.Base64 decoder rejects characters outside the standard alphabet
            // with IllegalArgumentException, which maps to BAD_BASE64.
            Base64.getDecoder().decode(cleanedBlob)
        } catch (e: IllegalArgumentException) {
            return DecodeResult(emptyList(), BlobDecodeError.BAD_BASE64)
        }
        // The header takes nine bytes: one version byte and eight timestamp bytes. A shorter blob
        // cannot hold the header at all.
        if (gzBytes.size < 9) return DecodeResult(emptyList(), BlobDecodeError.TOO_SHORT)
        val version = gzBytes[0].toInt() and 0xFF
        if (version != 1 && version != 2) return DecodeResult(emptyList(), BlobDecodeError.UNSUPPORTED_VERSION)
        // Bytes 1..8 hold a little-endian 64-bit timestamp in microseconds.
        var trailerFractionMicros = 0L
        // Reads bytes 8 down to 1, shifting left each time, so byte 1 ends up as the lowest byte.
        // For example, bytes 01 00 00 00 00 00 00 00 give 1.
        var i = 7; while (i >= 0) { trailerFractionMicros = (trailerFractionMicros shl 8) or (gzBytes[1 + i].toLong() and 0xFF); i-- }

        val inflated = try {
            // A corrupt stream raises DataFormatException, which maps to BAD_DEFLATE. A truncated
            // stream is not an error here; it just yields fewer bytes.
            inflatePayload(gzBytes)
        } catch (e: DataFormatException) {
            return DecodeResult(emptyList(), BlobDecodeError.BAD_DEFLATE)
        }

        // Record header: uint16 LE size | [v2: uint16 LE flags] | uint32 LE delta micros | uint8 type,
        // followed by (size - 1) payload bytes.
        val raws = ArrayList<SnoopRecord>()
        if (version == 2) {
            var off = 0
            // A version 2 header is nine bytes: size, flags, delta and type. The loop stops as
            // soon as fewer than nine bytes remain.
            while (off + 9 <= inflated.size) {
                val innerSize = readUInt16LE(inflated, off)
                val flagBits = readUInt16LE(inflated, off + 2)
                val cumulativeDeltaMicros = readUInt32LE(inflated, off + 4)
                val hciType = inflated[off + 8].toInt() and 0xFF
                // The size counts the type byte plus the payload, so a size of 0 is malformed. It
                // ends parsing and keeps the records read so far.
                val payloadSize = innerSize - 1
                if (payloadSize < 0) break
                val payloadEnd = payloadSize + off + 9
                // A record whose payload would run past the inflated data ends the loop instead of
                // throwing, and that partial record is dropped.
                if (payloadEnd > inflated.size) break
                val payload = inflated.copyOfRange(off + 9, payloadEnd)
                raws += SnoopRecord(flagBits, hciType, cumulativeDeltaMicros, payload)
                // Skips the 8 bytes before the type byte plus size bytes for type and payload.
                // With size 5, off moves by 13, which is 9 header bytes plus 4 payload bytes.
                off += innerSize + 8
            }
        } else {
            var off = 0
            // Version 1 has no flags field, so its header is seven bytes.
            while (off + 7 <= inflated.size) {
                val innerSize = readUInt16LE(inflated, off)
                val cumulativeDeltaMicros = readUInt32LE(inflated, off + 2)
                val hciType = inflated[off + 6].toInt() and 0xFF
                val payloadSize = innerSize - 1
                if (payloadSize < 0) break
                val payloadEnd = payloadSize + off + 7
                if (payloadEnd > inflated.size) break
                val payload = inflated.copyOfRange(off + 7, payloadEnd)
                // With no flags field in version 1, the record's flags slot carries the size value
                // instead.
                raws += SnoopRecord(innerSize, hciType, cumulativeDeltaMicros, payload)
                // Same step as version 2 minus the two flag bytes. With size 5, off moves by 11,
                // which is 7 header bytes plus 4 payload bytes.
                off += innerSize + 6
            }
        }
        // EMPTY covers inflated data too short for one full record, and also a first record that
        // is malformed or truncated.
        if (raws.isEmpty()) return DecodeResult(emptyList(), BlobDecodeError.EMPTY)

        // The trailer timestamp belongs to the last record; walk back to the base.
        var totalDeltaMicros = 0L
        for (raw in raws) {
            totalDeltaMicros += raw.deltaMicros
        }
        // Subtracting the sum of all deltas from the trailer gives the time before the first
        // record. For example, trailer 1000 with deltas 100 and 50 gives a base of 850.
        val baseMicros = trailerFractionMicros - totalDeltaMicros

        val packets = ArrayList<CodecCacheKey>(raws.size)
        var runningMicros = 0L
        var firstMicros = 0L
        raws.forEachIndexed { index, raw ->
            runningMicros += raw.deltaMicros
            // Adding each delta in turn rebuilds the absolute times. In the example the records
            // land at 950 and 1000, so the last one matches the trailer.
            val timestampMicros = baseMicros + runningMicros
            if (index == 0) {
                firstMicros = timestampMicros
            }
            // Times are relative to the first record, so the first is always 0. In the example the
            // second is 50.
            val relativeMicros = timestampMicros - firstMicros
            val type = raw.type
            // Types 16, 17, 18 and 23 count as coming from the controller. Every other value,
            // including unlisted ones, is treated as host to controller.
            val direction = when (type.toInt()) {
                23, 16, 17, 18 -> Direction.CONTROLLER_TO_HOST
                else -> Direction.HOST_TO_CONTROLLER
            }
            // ISO, ACL and SCO each have two type values, one per direction; for example 17 and 33
            // are both ACL. Unlisted values become UNKNOWN, and the record still keeps the raw
            // type.
            val packetType = when (type.toInt()) {
                23, 45 -> HciPacketType.ISO
                16 -> HciPacketType.EVENT
                17, 33 -> HciPacketType.ACL
                18, 34 -> HciPacketType.SCO
                32 -> HciPacketType.COMMAND
                else -> HciPacketType.UNKNOWN
            }
            packets.add(
                CodecCacheKey(
                    index,
                    timestampMicros,
                    relativeMicros,
                    direction,
                    packetType,
                    type,
                    raw.payload,
                    raw.flags,
                )
            )
        }
        // A null error marks success. Packets stay in blob order, and each index equals its
        // position in the list.
        return DecodeResult(packets, null)
    }

    /**
     * Combines two bytes, low byte first, masking each with 0xFF so negative bytes do not
     * sign-extend. For example, bytes 0x34 0x12 give 0x1234. The callers' header length checks
     * keep both reads inside the array.
     */
    @JvmStatic
    fun readUInt16LE(bytes: ByteArray, offset: Int): Int =
        (bytes[offset].toInt() and 0xFF) or
            ((bytes[offset + 1].toInt() and 0xFF) shl 8)

    /**
     * Returns a Long so values at or above 2^31 stay positive. For example, bytes FF FF FF FF give
     * 4294967295 rather than -1.
     */
    @JvmStatic
    fun readUInt32LE(bytes: ByteArray, offset: Int): Long =
        (bytes[offset].toLong() and 0xFF) or
            ((bytes[offset + 1].toLong() and 0xFF) shl 8) or
            ((bytes[offset + 2].toLong() and 0xFF) shl 16) or
            ((bytes[offset + 3].toLong() and 0xFF) shl 24)

    /** Inflates the deflate stream that follows the 9-byte header of [input]. */
    @JvmStatic
    @Throws(DataFormatException::class)
    fun inflatePayload(input: ByteArray): ByteArray {
        val inflater = Inflater()
        // Skips the nine header bytes. The caller has already checked that at least nine exist, so
        // the length is never negative.
        inflater.setInput(input, 9, input.size - 9)
        // Sizes the output buffer at four times the compressed length, at least 64 bytes. It still
        // grows if the data expands further.
        val out = java.io.ByteArrayOutputStream(maxOf(64, (input.size - 9) shl 2))
        val buffer = ByteArray(64 * 1024)
        try {
            while (!inflater.finished()) {
                val produced = inflater.inflate(buffer)
                // Zero output with the stream finished, needing a dictionary or out of input means
                // no further progress is possible. Breaking here avoids an endless loop on
                // truncated or dictionary-based data and returns what was inflated so far.
                if (produced == 0 && (inflater.finished() || inflater.needsDictionary() || inflater.needsInput())) {
                    break
                }
                out.write(buffer, 0, produced)
            }
        } finally {
            // Calling end releases the Inflater's native memory even when inflate throws.
            inflater.end()
        }
        return out.toByteArray()
    }
}
