/*
 * Growable buffer of longs: setIndex makes room in the backing array, and getValue copies the
 * first size entries into a holder.
 */
package unnamed;

import java.util.Arrays;

public final class LongArrayBuilder extends Counter {
    public long[] values;
    public int size;

    @Override
    public final Object getValue() {
        long[] jArr = Arrays.copyOf(this.values, this.size);
        return new LongArrayHolder(jArr);
    }

    @Override
    public final void setIndex(int i) {
        long[] jArr = this.values;
        // The array grows only when its length is below i, to the larger of double the length and
        // i. For example, length 4 with i 5 gives 8, and with i 10 gives 10; size does not change
        // here.
        if (jArr.length < i) {
            int length = jArr.length * 2;
            if (i >= length) {
                length = i;
            }
            this.values = Arrays.copyOf(jArr, length);
        }
    }

    @Override
    public final int getSize() {
        return this.size;
    }
}
