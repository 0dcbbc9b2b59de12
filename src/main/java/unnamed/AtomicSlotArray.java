/*
 * Index-addressed slot store backed by an AtomicReferenceArray that grows when a write lands past
 * its end and answers null for reads past its end.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class AtomicSlotArray {
    private volatile AtomicReferenceArray<Object> array;

    public AtomicSlotArray(int size) {
        this.array = new AtomicReferenceArray<>(size);
    }

    public final int size() {
        return this.array.length();
    }

    public final Object getSlot(int index) {
        AtomicReferenceArray<Object> array = this.array;
        // Reads beyond the current length return null instead of throwing; a negative index still
        // reaches get and throws IndexOutOfBoundsException.
        if (index < array.length())
            return array.get(index);
        return null;
    }

    public final void putSlot(int index, Object slot) {
        AtomicReferenceArray<Object> array = this.array;
        int len = array.length();
        if (index < len) {
            array.set(index, slot);
        }
        else {
            // Grows to the larger of index + 1 and twice the length: length 4 with index 5 gives
            // 8, length 4 with index 20 gives 21, and length 0 with index 0 gives 1.
            int newSize = index + 1;
            int doubleSize = len * 2;
            if (newSize < doubleSize) newSize = doubleSize;
            AtomicReferenceArray<Object> tmp = new AtomicReferenceArray<>(newSize);
            for (int i = 0; i < len; i++)
                tmp.set(i, array.get(i));
            tmp.set(index, slot);
            this.array = tmp;
        }
    }
}
