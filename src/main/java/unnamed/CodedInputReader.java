/*
 * Decodes protocol buffer wire-format values from a slice of a byte array. bufferPos is the read
 * cursor and bufferSize is the current readable end. pushLimit pulls bufferSize in to a byte count
 * measured from the cursor and keeps the hidden remainder in bufferSizeAfterLimit; popLimit, given
 * the value pushLimit returned, restores it. A nested read therefore runs pushLimit, reads until
 * isAtEnd, then popLimit. readTag records lastTag, which checkLastTagWas and skipField use to
 * match group ends. Varints take an unrolled path when ten bytes remain and fall back to
 * readRawVarint64SlowPath otherwise.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class CodedInputReader extends CodedInputBase {
    public int bufferPos;
    public int bufferSize;
    public int bufferSizeAfterLimit;
    /**
     * Measured in bytes from bufferStart, like getTotalBytesRead; MAX_VALUE means no limit is in
     * force.
     */
    public int currentLimit = Integer.MAX_VALUE;
    public final byte[] buffer;
    public final int bufferStart;
    public int lastTag;

    public CodedInputReader(byte[] buf, int off, int len, boolean flag) {
        this.buffer = buf;
        // An absolute index one past the last readable byte, not a length.
        this.bufferSize = off + len;
        this.bufferPos = off;
        this.bufferStart = off;
    }

    /**
     * Restores any bytes hidden by the previous limit, then hides whatever lies past currentLimit.
     * For example, with bufferStart 0, a full end of 100 and a limit of 40, bufferSizeAfterLimit
     * becomes 60 and bufferSize becomes 40.
     */
    public final void recomputeBufferSizeAfterLimit() {
        this.bufferSize += this.bufferSizeAfterLimit;
        int bufferEnd = this.bufferSize;
        // Despite its name, this local is the byte count from bufferStart to the full end.
        int bufferStart = bufferEnd - this.bufferStart;
        int oldLimit = this.currentLimit;
        if (bufferStart > oldLimit) {
            this.bufferSizeAfterLimit = bufferStart - oldLimit;
            this.bufferSize = bufferEnd - this.bufferSizeAfterLimit;
        } else {
            this.bufferSizeAfterLimit = 0;
        }
    }

    /**
     * Decodes a varint by XOR-ing sign-extended bytes shifted by 7 per byte. The sign of the
     * running value shows whether the last byte read ended the varint, and a constant XOR then
     * clears the sign bits. For example, bytes 0xAC 0x02 give b = 0xFFFFFFAC and x = 0x100 ^ b =
     * 0xFFFFFEAC, which is negative, and x ^ 0xFFFFFF80 = 300.
     */
    public final int readRawVarint32() throws pq1 {
        int tempPos = this.bufferPos;
        int limit = this.bufferSize;
        if (limit != tempPos) {
            int pos = tempPos + 1;
            byte[] buffer = this.buffer;
            byte b = buffer[tempPos];
            if (b >= 0) {
                this.bufferPos = pos;
                return b;
            }
            // Here pos is one past the first byte, so this requires at least ten bytes from
            // tempPos. A varint is at most ten bytes, so the unrolled reads below need no bounds
            // checks.
            if (limit - pos >= 9) {
                int pos2 = tempPos + 2;
                int x = buffer[pos] << 7 ^ b;
                int result;
                if (x < 0) {
                    result = x ^ 0xFFFFFF80;
                } else {
                    int pos3 = tempPos + 3;
                    int x2 = buffer[pos2] << 14 ^ x;
                    if (x2 < 0) {
                        pos2 = tempPos + 4;
                        int x3 = x2 ^ buffer[pos3] << 21;
                        if (x3 >= 0) {
                            pos3 = tempPos + 5;
                            byte y = buffer[pos2];
                            // Bits of the fifth byte beyond bit 31 are shifted out, so only the
                            // low 32 bits of the value are kept.
                            result = x3 ^ y << 28 ^ 0xFE03F80;
                            if (y < 0) {
                                pos2 = tempPos + 6;
                                if (buffer[pos3] < 0) {
                                    pos3 = tempPos + 7;
                                    // Bytes six to ten are only checked for their continuation bit
                                    // and add nothing to the 32-bit result.
                                    if (buffer[pos2] >= 0) {
                                        pos2 = pos3;
                                    } else {
                                        pos2 = tempPos + 8;
                                        if (buffer[pos3] < 0) {
                                            pos3 = tempPos + 9;
                                            if (buffer[pos2] >= 0) {
                                                pos2 = pos3;
                                            } else {
                                                tempPos += 10;
                                                if (buffer[pos3] < 0) {
                                                    // A tenth byte that still continues sends decoding
                                                    // to the slow path from the unmoved bufferPos, which
                                                    // stops at its ten-byte cap.
                                                    return (int) readRawVarint64SlowPath();
                                                }
                                                pos2 = tempPos;
                                            }
                                        }
                                    }
                                }
                            } else {
                                pos2 = pos3;
                            }
                        } else {
                            result = 0xFFE03F80 ^ x3;
                        }
                    } else {
                        result = x2 ^ 0x3F80;
                        pos2 = pos3;
                    }
                }
                this.bufferPos = pos2;
                return result;
            }
        }
        // Reached with an empty buffer or fewer than ten bytes left; the cast keeps the low 32
        // bits of the 64-bit value.
        return (int) readRawVarint64SlowPath();
    }

    /**
     * Uses the same XOR scheme as readRawVarint32 but keeps all ten bytes' worth of bits in a
     * long.
     */
    public final long readRawVarint64() throws pq1 {
        int tempPos = this.bufferPos;
        int limit = this.bufferSize;
        if (limit != tempPos) {
            int pos = tempPos + 1;
            byte[] buffer = this.buffer;
            byte b = buffer[tempPos];
            if (b >= 0) {
                this.bufferPos = pos;
                return b;
            }
            if (limit - pos >= 9) {
                int pos2 = tempPos + 2;
                int x = buffer[pos] << 7 ^ b;
                long result;
                if (x < 0) {
                    result = x ^ 0xFFFFFF80;
                } else {
                    int pos3 = tempPos + 3;
                    int x2 = buffer[pos2] << 14 ^ x;
                    if (x2 >= 0) {
                        result = x2 ^ 0x3F80;
                        pos2 = pos3;
                    } else {
                        int pos4 = tempPos + 4;
                        int x3 = x2 ^ buffer[pos3] << 21;
                        if (x3 >= 0) {
                            pos2 = tempPos + 5;
                            long y = x3 ^ (long) buffer[pos4] << 28;
                            if (y < 0L) {
                                pos4 = tempPos + 6;
                                long z = y ^ (long) buffer[pos2] << 35;
                                if (z < 0L) {
                                    result = 0xFFFFFFF80FE03F80L ^ z;
                                    pos2 = pos4;
                                } else {
                                    pos2 = tempPos + 7;
                                    y = z ^ (long) buffer[pos4] << 42;
                                    if (y >= 0L) {
                                        result = 0x3F80FE03F80L ^ y;
                                    } else {
                                        pos4 = tempPos + 8;
                                        z = y ^ (long) buffer[pos2] << 49;
                                        if (z >= 0L) {
                                            pos2 = tempPos + 9;
                                            result = z ^ (long) buffer[pos4] << 56 ^ 0xFE03F80FE03F80L;
                                            // A negative result after the ninth byte means a tenth
                                            // byte is needed; only if that byte also continues
                                            // does decoding fall to the slow path.
                                            if (result < 0L) {
                                                tempPos += 10;
                                                if (buffer[pos2] < 0L) {
                                                    return readRawVarint64SlowPath();
                                                }
                                                pos2 = tempPos;
                                            }
                                        } else {
                                            result = 0xFFFE03F80FE03F80L ^ z;
                                            pos2 = pos4;
                                        }
                                    }
                                }
                            } else {
                                result = 0xFE03F80L ^ y;
                            }
                        } else {
                            result = 0xFFE03F80 ^ x3;
                            pos2 = pos4;
                        }
                    }
                }
                this.bufferPos = pos2;
                return result;
            }
        }
        return readRawVarint64SlowPath();
    }

    /**
     * Reads one byte at a time, adding its low seven bits at the current shift, for at most ten
     * bytes. For example, 0xAC adds 44 and continues, then 0x02 adds 2 << 7 = 256, giving 300.
     * Running out of bytes throws pq1.e(), and a tenth byte that still continues ends the loop in
     * pq1.c().
     */
    public final long readRawVarint64SlowPath() throws pq1 {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            int pos = this.bufferPos;
            if (pos == this.bufferSize) {
                throw pq1.e();
            }
            this.bufferPos = pos + 1;
            byte b = this.buffer[pos];
            long j = result | ((long) (b & Byte.MAX_VALUE) << shift);
            if ((b & 0x80) == 0) {
                return j;
            }
            result = j;
        }
        throw pq1.c();
    }

    public final void skipRawBytes(int offset) throws pq1 {
        // On failure the cursor is left unchanged: a negative count throws pq1.d(), and a count
        // beyond the readable end throws pq1.e().
        if (offset < 0 || offset > this.bufferSize - this.bufferPos) {
            if (offset < 0) {
                throw pq1.d();
            }
            throw pq1.e();
        }
        this.bufferPos += offset;
    }

    @Override
    public final void checkLastTagWas(int tag) throws pq1 {
        if (this.lastTag != tag) {
            throw new pq1("Protocol message end-group tag did not match expected tag.");
        }
    }

    @Override
    public final int getTotalBytesRead() {
        // Counts from the offset passed to the constructor, not from index 0 of the array.
        return this.bufferPos - this.bufferStart;
    }

    @Override
    public final boolean isAtEnd() {
        // Because bufferSize is pulled in by pushLimit, this is also true at the end of a limited
        // region, which ends nested reads.
        return this.bufferPos == this.bufferSize;
    }

    @Override
    public final void popLimit(int limit) {
        this.currentLimit = limit;
        recomputeBufferSizeAfterLimit();
    }

    @Override
    public final int pushLimit(int limit) throws pq1 {
        if (limit < 0) {
            throw pq1.d();
        }
        int limit2 = limit + getTotalBytesRead();
        if (limit2 < 0) {
            throw new pq1("Failed to parse the message.");
        }
        int oldLimit = this.currentLimit;
        if (limit2 <= oldLimit) {
            this.currentLimit = limit2;
            recomputeBufferSizeAfterLimit();
            return oldLimit;
        } else {
            throw pq1.e();
        }
    }

    @Override
    public final boolean readBool() throws pq1 {
        // Read as a 64-bit varint, so any nonzero value, including ten-byte encodings, counts as
        // true.
        return readRawVarint64() != 0;
    }

    @Override
    public final ByteString3 readBytes() throws pq1 {
        // A positive length that fits is copied out, and zero returns the shared empty value. A
        // length past the readable end throws pq1.e(), and a negative length throws pq1.d().
        int i = readRawVarint32();
        ByteString3 result;
        if (i > 0) {
            int i2 = this.bufferSize;
            int i3 = this.bufferPos;
            if (i <= i2 - i3) {
                result = ByteString3.copyFrom(this.buffer, i3, i);
                this.bufferPos += i;
                return result;
            }
        }
        if (i == 0) {
            return ByteString3.EMPTY;
        }
        int i4 = this.bufferSize;
        int i5 = this.bufferPos;
        final byte[] copiedBytes;
        if (i > 0 && i <= i4 - i5) {
            copiedBytes = Arrays.copyOfRange(this.buffer, i5, i5 + i);
            this.bufferPos += i;
        } else if (i > 0) {
            throw pq1.e();
        } else if (i != 0) {
            throw pq1.d();
        } else {
            copiedBytes = ByteStrings.EMPTY_BYTES;
        }
        return new ByteString3(copiedBytes);
    }

    @Override
    public final double readDouble() throws pq1 {
        return Double.longBitsToDouble(readRawLittleEndian64());
    }

    @Override
    public final int readEnum() throws pq1 {
        return readRawVarint32();
    }

    @Override
    public final int readFixed32() throws pq1 {
        return readRawLittleEndian32();
    }

    @Override
    public final long readFixed64() throws pq1 {
        return readRawLittleEndian64();
    }

    @Override
    public final float readFloat() throws pq1 {
        return Float.intBitsToFloat(readRawLittleEndian32());
    }

    @Override
    public final int readInt32() throws pq1 {
        return readRawVarint32();
    }

    @Override
    public final long readInt64() throws pq1 {
        return readRawVarint64();
    }

    public final int readRawLittleEndian32() throws pq1 {
        int i = this.bufferPos;
        if (this.bufferSize - i < 4) {
            throw pq1.e();
        }
        this.bufferPos = i + 4;
        byte[] bArr = this.buffer;
        // Masking each byte with 255 stops sign extension; for example, bytes 01 00 00 00 give 1.
        return (bArr[i] & 255) | ((bArr[i + 1] & 255) << 8) | ((bArr[i + 2] & 255) << 16) | ((bArr[i + 3] & 255) << 24);
    }

    public final long readRawLittleEndian64() throws pq1 {
        int i = this.bufferPos;
        if (this.bufferSize - i < 8) {
            throw pq1.e();
        }
        this.bufferPos = i + 8;
        byte[] bArr = this.buffer;
        return (bArr[i] & 255L) | ((bArr[i + 1] & 255L) << 8) | ((bArr[i + 2] & 255L) << 16) | ((bArr[i + 3] & 255L) << 24) | ((bArr[i + 4] & 255L) << 32) | ((bArr[i + 5] & 255L) << 40) | ((bArr[i + 6] & 255L) << 48) | ((255L & bArr[i + 7]) << 56);
    }

    @Override
    public final int readSFixed32() throws pq1 {
        return readRawLittleEndian32();
    }

    @Override
    public final long readSFixed64() throws pq1 {
        return readRawLittleEndian64();
    }

    @Override
    public final int readSInt32() throws pq1 {
        int readRawVarint32 = readRawVarint32();
        // ZigZag decoding maps 0, 1, 2, 3 to 0, -1, 1, -2; for example, 3 gives -(1) ^ 1 = -2.
        return (-(readRawVarint32 & 1)) ^ (readRawVarint32 >>> 1);
    }

    @Override
    public final long readSInt64() throws pq1 {
        long readRawVarint64 = readRawVarint64();
        return (-(readRawVarint64 & 1)) ^ (readRawVarint64 >>> 1);
    }

    @Override
    public final String readString() throws pq1 {
        // Follows the same length rules as readBytes but decodes the bytes with the UTF-8 charset.
        int i = readRawVarint32();
        if (i > 0) {
            int i2 = this.bufferSize;
            int i3 = this.bufferPos;
            if (i <= i2 - i3) {
                String str = new String(this.buffer, i3, i, ByteStrings.UTF_8);
                this.bufferPos += i;
                return str;
            }
        }
        if (i == 0) {
            return "";
        }
        if (i < 0) {
            throw pq1.d();
        }
        throw pq1.e();
    }

    @Override
    public final String readStringRequireUtf8() throws pq1 {
        // Follows the same length rules as readString, but decoding goes through Utf8Util's
        // decoder.
        int i = readRawVarint32();
        if (i > 0) {
            int i2 = this.bufferSize;
            int i3 = this.bufferPos;
            if (i <= i2 - i3) {
                String decodeUtf8 = Utf8Util.encoderImpl.decodeUtf8(this.buffer, i3, i);
                this.bufferPos += i;
                return decodeUtf8;
            }
        }
        if (i == 0) {
            return "";
        }
        if (i <= 0) {
            throw pq1.d();
        }
        throw pq1.e();
    }

    @Override
    public final int readTag() throws pq1 {
        // Returning 0 at the end, including at a pushed limit, tells callers that the message is
        // finished.
        if (isAtEnd()) {
            this.lastTag = 0;
            return 0;
        }
        int b = readRawVarint32();
        this.lastTag = b;
        // A tag is the field number shifted left by 3 with the wire type in the low bits, so field
        // number zero is rejected.
        if ((b >>> 3) != 0) {
            return b;
        }
        throw new pq1("Protocol message contained an invalid tag (zero).");
    }

    @Override
    public final int readUInt32() throws pq1 {
        return readRawVarint32();
    }

    @Override
    public final long readUInt64() throws pq1 {
        return readRawVarint64();
    }

    @Override
    public final boolean skipField(int tag) throws IOException {
        int i = tag & 7;
        if (i == 0) {
            // With ten bytes available, the loop skips varint bytes without end-of-buffer checks;
            // the slower loop below checks before each byte.
            if (this.bufferSize - this.bufferPos >= 10) {
                for (int i2 = 0; i2 < 10; i2++) {
                    byte[] bArr = this.buffer;
                    int i3 = this.bufferPos;
                    this.bufferPos = i3 + 1;
                    if (bArr[i3] >= 0) {
                        return true;
                    }
                }
                throw pq1.c();
            }
            int i5 = 0;
            while (i5 < 10) {
                int i6 = this.bufferPos;
                if (this.bufferSize != i6) {
                    this.bufferPos = i6 + 1;
                    if (this.buffer[i6] >= 0) {
                        return true;
                    }
                    i5++;
                } else {
                    throw pq1.e();
                }
            }
            throw pq1.c();
        } else if (i == 1) {
            skipRawBytes(8);
            return true;
        } else if (i == 2) {
            skipRawBytes(readRawVarint32());
            return true;
        } else if (i == 3) {
            skipMessage();
            checkLastTagWas((tag >>> 3 << 3) | 4);
            return true;
        } else if (i == 4) {
            return false;
        } else {
            if (i == 5) {
                skipRawBytes(4);
                return true;
            }
            throw pq1.b();
        }
    }
}
