/*
 * Merges the flag entries of two CoroutineScopeFactory sources into one deduplicated view,
 * treating positions 0 to first.size()-1 as first and the rest as second. The constructor builds
 * sortedIndices, one int per distinct flag, plus count; writeTo then walks those entries and sends
 * each flag to a MetadataWriter, either as a cast value or wrapped in a LazyValue.
 */
package unnamed;

import java.util.Set;

public final class MetadataIndex extends MetadataBase {
    public final CoroutineScopeFactory first;
    public final CoroutineScopeFactory second;
    public final int count;
    /**
     * Each entry keeps a combined position in its low five bits; for a lazy flag seen again, bit
     * position+4 is also set for each later position.
     */
    public final int[] sortedIndices;

    public MetadataIndex(CoroutineScopeFactory left, CoroutineScopeFactory right) {
        this.first = left;
        this.second = right;
        int combinedSize = left.size() + right.size();
        int startIndex = 0;
        // The limit of 28 keeps positions inside five bits and the extra bits inside an int: the
        // last position, 27, sets bit 31.
        if (combinedSize > 28) {
            CoroutineErrors.fail("metadata size too large");
            throw null;
        }
        this.sortedIndices = new int[combinedSize];
        long seenFlags = 0L;
        int uniqueCount = 0;
        while (startIndex < combinedSize) {
            Flag flag = getFlag(startIndex);
            // The OR of flag bit masks is a quick filter: an unseen bit proves the flag is new,
            // while a seen bit still needs the equals search below, since the search also handles
            // a seen bit with no equal flag.
            long flagWithIndex = flag.bit | seenFlags;
            if (flagWithIndex != seenFlags) {
                seenFlags = flagWithIndex;
                int uniqueIndex = uniqueCount++;
                this.sortedIndices[uniqueIndex] = startIndex;
                startIndex++;
            } else {
                int uniqueIndex = 0;
                while (true) {
                    if (uniqueIndex >= uniqueCount) {
                        uniqueIndex = -1;
                        break;
                    }
                    int entryIndex = this.sortedIndices[uniqueIndex] & 31;
                    Flag currentFlag = getFlag(entryIndex);
                    if (flag.equals(currentFlag)) {
                        break;
                    }
                    uniqueIndex++;
                }
                if (uniqueIndex != -1) {
                    // A repeated non-lazy flag keeps only its later position, so second's value
                    // wins over first's; a lazy flag keeps every position, and because a repeat is
                    // never at position 0 its bit is at least 5.
                    if (!flag.lazy) {
                        this.sortedIndices[uniqueIndex] = startIndex;
                    } else {
                        this.sortedIndices[uniqueIndex] = this.sortedIndices[uniqueIndex] | 1 << (startIndex + 4);
                    }
                } else {
                    int uniqueIndex2 = uniqueCount++;
                    this.sortedIndices[uniqueIndex2] = startIndex;
                }
                startIndex++;
            }
        }
        // For example, first holding flags A and B and second holding A gives count 2, with entry
        // 0 becoming 2 if A is not lazy or 0 | 1 << 6 = 64 if it is.
        this.count = uniqueCount;
    }

    public final Flag getFlag(int index) {
        int leftSize = this.first.size();
        if (index >= leftSize) {
            return this.second.flagAt(index - leftSize);
        } else {
            return this.first.flagAt(index);
        }
    }

    @Override
    public final void writeTo(MetadataWriter writer, WriteContext dest) {
        for (int primaryIndex = 0; primaryIndex < this.count; primaryIndex++) {
            int index = this.sortedIndices[primaryIndex];
            // Non-lazy entries hold only a position, so the whole value picks the source and the
            // value, which the flag's type then casts.
            Flag flag = getFlag(index & 31);
            if (!flag.lazy) {
                CoroutineScopeFactory source = this.first;
                int leftIndex = index;
                int leftSize = source.size();
                if (leftIndex >= leftSize) {
                    source = this.second;
                    leftIndex -= leftSize;
                }
                Object rawValue = source.valueAt(leftIndex);
                Class type = flag.type;
                writer.writeField(flag, type.cast(rawValue), dest);
            } else {
                LazyValue lazyValue = new LazyValue(this, flag, index);
                writer.writeLazyField(flag, lazyValue, dest);
            }
        }
    }

    @Override
    public final int size() {
        // Counts distinct flags, which can be fewer than first.size() + second.size().
        return this.count;
    }

    @Override
    public final Set keySet() {
        return new MapViewSet(this, 4);
    }
}
