/*
 * Wraps an int that is read as an unsigned 32-bit value for ordering and printing.
 */
package unnamed;

public final class UnsignedInt implements Comparable {
    public final int value;

    public UnsignedInt(int i) {
        this.value = i;
    }

    @Override
    public final int compareTo(Object obj) {
        int i = this.value;
        int i2 = ((UnsignedInt) obj).value;
        // Flipping the sign bit maps unsigned order onto signed order: -1 becomes 0x7FFFFFFF and 1
        // becomes 0x80000001, so -1 ranks above 1, as 4294967295 does above 1.
        return Equality.compare(i ^ Integer.MIN_VALUE, i2 ^ Integer.MIN_VALUE);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof UnsignedInt) {
            return this.value == ((UnsignedInt) obj).value;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        // Masking the widened long keeps the low 32 bits, so -1 prints as 4294967295.
        return String.valueOf(this.value & 4294967295L);
    }
}
