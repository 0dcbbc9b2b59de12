/*
 * Builds a shared zero-length long array in its static initializer, which also sizes a table of
 * control bytes from HashTableUtil, fills it and marks a sentinel byte before the array is
 * created.
 */
package unnamed;

import java.util.Arrays;

public abstract class BitArray {
    public static final long[] EMPTY_LONGS;

    static {
        long[] metadata = HashTableUtil.EMPTY_GROUP;
        int capacity = HashTableUtil.unloadedCapacity(0);
        int tableSize = 0;
        if (capacity > 0) {
            tableSize = Math.max(7, HashTableUtil.normalizeCapacity(capacity));
        }
        if (tableSize != 0) {
            // Rounds tableSize + 8 up to whole 8-byte longs: a table of 7 slots needs 15 bytes and
            // so gets 2 longs.
            int length = ((tableSize + 15) & -8) >> 3;
            metadata = new long[length];
            // Every control byte starts out as 0x80 (empty).
            Arrays.fill(metadata, 0, length, -9187201950435737472L);
        }
        // Locates the byte just after the last slot: its long index and its bit offset within that
        // long.
        int groupIndex = tableSize >> 3;
        int shift = (tableSize & 7) << 3;
        // Marks the sentinel byte after the last slot.
        metadata[groupIndex] = (metadata[groupIndex] & (~(255L << shift))) | (255L << shift);
        long[] slots = new long[tableSize];
        EMPTY_LONGS = new long[0];
    }
}
