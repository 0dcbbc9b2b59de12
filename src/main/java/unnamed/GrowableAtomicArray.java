/*
 * Index-addressed store of object references backed by an AtomicReferenceArray. Reads past the end
 * return null instead of failing, and a write past the end copies everything into a larger array,
 * which is then published.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class GrowableAtomicArray {
    /**
     * Volatile, so a reader picks up the replacement array published by set.
     */
    private volatile AtomicReferenceArray array;

    public GrowableAtomicArray(int i) {
        this.array = new AtomicReferenceArray(i);
    }

    public final int size() {
        return array.length();
    }

    public final Object get(int i) {
        AtomicReferenceArray current = array;
        // A negative index passes this test and the array's get then throws.
        if (i < current.length()) {
            return current.get(i);
        } else {
            return null;
        }
    }

    public final void set(int i, Object element) {
        AtomicReferenceArray current = array;
        int length = current.length();
        if (i < length) {
            current.set(i, element);
        } else {
            // Grow to at least double the length, or just enough to hold the index.
            int capacity = length * 2;
            // For example, with length 4, set(5) grows to 8 and set(10) grows to 11; with length 0
            // the new capacity is exactly i + 1.
            if (i + 1 >= capacity) {
                capacity = i + 1;
            }
            AtomicReferenceArray grown = new AtomicReferenceArray(capacity);
            for (int index = 0; index < length; index++) {
                grown.set(index, current.get(index));
            }
            grown.set(i, element);
            array = grown;
        }
    }
}
