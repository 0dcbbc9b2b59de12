/*
 * Reads and writes primitive fields or array slots through sun.misc.Unsafe at an object plus a
 * byte offset. Doubles and floats travel as their raw long and int bit patterns. Booleans are read
 * as one byte picked out of the aligned 4-byte word around the offset, and boolean writes go to
 * UnsafeUtil helpers chosen by byte order. The variant value is fixed at construction and selects
 * a switch branch in every method.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeAccessorSwitch extends MemoryAccessor {
    public final int variant;

    public UnsafeAccessorSwitch(Unsafe unsafe, int i) {
        super(unsafe, 3);
        this.variant = i;
    }

    @Override
    public final boolean getBoolean(Object obj, long j) {
        switch (this.variant) {
            case 0:
                if (UnsafeUtil.IS_BIG_ENDIAN) {
                    // Big-endian: the byte at offset j lies (3 - j mod 4) bytes from the low end,
                    // so for j = 6 the word at 4 is shifted right by 8.
                    if (((byte) (UnsafeUtil.getInt(obj, (-4) & j) >>> ((int) (((~j) & 3) << 3)))) != 0) {
                        return true;
                    }
                    return false;
                }
                // Little-endian: byte j mod 4 already counts from the low end, so for j = 6 the
                // shift is 16; only the low 8 bits left after the cast decide the result.
                if (((byte) (UnsafeUtil.getInt(obj, (-4) & j) >>> ((int) ((j & 3) << 3)))) != 0) {
                    return true;
                }
                return false;
            default:
                if (UnsafeUtil.IS_BIG_ENDIAN) {
                    if (((byte) (UnsafeUtil.getInt(obj, (-4) & j) >>> ((int) (((~j) & 3) << 3)))) != 0) {
                        return true;
                    }
                    return false;
                }
                if (((byte) (UnsafeUtil.getInt(obj, (-4) & j) >>> ((int) ((j & 3) << 3)))) != 0) {
                    return true;
                }
                return false;
        }
    }

    @Override
    public final double getDouble(Object obj, long j) {
        switch (this.variant) {
            case 0:
                // The bit conversion keeps the exact value, including negative zero.
                return Double.longBitsToDouble(this.unsafe.getLong(obj, j));
            default:
                return Double.longBitsToDouble(this.unsafe.getLong(obj, j));
        }
    }

    @Override
    public final float getFloat(Object obj, long j) {
        switch (this.variant) {
            case 0:
                return Float.intBitsToFloat(this.unsafe.getInt(obj, j));
            default:
                return Float.intBitsToFloat(this.unsafe.getInt(obj, j));
        }
    }

    @Override
    public final void putDouble(Object obj, long j, double d) {
        switch (this.variant) {
            case 0:
                this.unsafe.putLong(obj, j, Double.doubleToLongBits(d));
                return;
            default:
                this.unsafe.putLong(obj, j, Double.doubleToLongBits(d));
                return;
        }
    }

    @Override
    public final void putFloat(Object obj, long j, float f) {
        switch (this.variant) {
            case 0:
                this.unsafe.putInt(obj, j, Float.floatToIntBits(f));
                return;
            default:
                this.unsafe.putInt(obj, j, Float.floatToIntBits(f));
                return;
        }
    }

    @Override
    public final void putBoolean(Object obj, long j, boolean z) {
        switch (this.variant) {
            case 0:
                if (UnsafeUtil.IS_BIG_ENDIAN) {
                    // UnsafeUtil.IS_BIG_ENDIAN selects the helper, just as it selects the shift in
                    // getBoolean.
                    UnsafeUtil.putBooleanBigEndian(obj, j, z);
                    return;
                } else {
                    UnsafeUtil.putBooleanLittleEndian(obj, j, z);
                    return;
                }
            default:
                if (UnsafeUtil.IS_BIG_ENDIAN) {
                    UnsafeUtil.putBooleanBigEndian(obj, j, z);
                    return;
                } else {
                    UnsafeUtil.putBooleanLittleEndian(obj, j, z);
                    return;
                }
        }
    }
}
