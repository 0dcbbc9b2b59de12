/*
 * Wraps a long whose 64 bits are read as an unsigned number, adding unsigned comparison and
 * decimal formatting. equals and hashCode use the raw bits unchanged.
 */
package unnamed;

public final class UnsignedLong implements Comparable {
    public final long value;

    public UnsignedLong(long j) {
        this.value = j;
    }

    // Flipping the sign bit orders the values as unsigned.
    @Override
    public final int compareTo(Object unsignedLong) {
        // Throws ClassCastException when compared with anything other than an UnsignedLong.
        long j = ((UnsignedLong) unsignedLong).value;
        long j2 = Long.MIN_VALUE;
        // Example: -1 (2^64-1 unsigned) becomes Long.MAX_VALUE after the flip, and 1 becomes
        // Long.MIN_VALUE+1, so -1 sorts after 1.
        return Equality.compare(this.value ^ Long.MIN_VALUE, j ^ j2);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UnsignedLong)) {
            return false;
        }
        return this.value == ((UnsignedLong) obj).value;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.value);
    }

    @Override
    public final String toString() {
        long j = this.value;
        // Values with the sign bit clear print as ordinary signed longs.
        if (j >= 0) {
            kotlin.text.CharsKt.checkRadix(10);
            String l = Long.toString(j, 10);
            return l;
        }
        // Unsigned division by 10 for values above Long.MAX_VALUE, then the last digit.
        long j2 = ((j >>> 1) / 10) << 1;
        // Halving first keeps the division in signed range, but the quotient estimate can be one
        // too low, so the remainder may reach 10 and is corrected. Example: for -1, j>>>1 is
        // 9223372036854775807, /10 gives 922337203685477580, and doubling gives
        // 1844674407370955160. The remainder is then 15, so it is corrected to quotient
        // 1844674407370955161 and digit 5.
        long j3 = j - (j2 * 10);
        if (j3 >= 10) {
            j3 -= 10;
            j2++;
        }
        kotlin.text.CharsKt.checkRadix(10);
        String l2 = Long.toString(j2, 10);
        kotlin.text.CharsKt.checkRadix(10);
        String l3 = Long.toString(j3, 10);
        // The quotient is at most Long.MAX_VALUE/5, so it prints as a positive long, and the
        // single remainder digit is appended to give 18446744073709551615 for -1.
        return l2 + l3;
    }
}
