/*
 * Presents a window of size elements starting at offset in a parent immutable list, sharing the
 * parent's backing array.
 */
package unnamed;

import java.util.List;

public final class ImmutableSubList extends ImmutableListBase {
    public final transient int offset;
    public final ImmutableListBase list;
    public final transient int size;

    public ImmutableSubList(ImmutableListBase baseList, int i, int i2) {
        super(1);
        this.list = baseList;
        this.offset = i;
        this.size = i2;
    }

    @Override
    public final int getEndOffset() {
        // Offsets are absolute in the shared array, so the parent's start is added; parent start
        // 4, offset 2 and size 3 give 6 to 9.
        return this.list.getStartOffset() + this.offset + this.size;
    }

    @Override
    public final int getStartOffset() {
        return this.list.getStartOffset() + this.offset;
    }

    @Override
    public final Object get(int i) {
        EdgeTreatment.checkElementIndex(i, this.size);
        return this.list.get(i + this.offset);
    }

    @Override
    public final Object[] internalArray() {
        return this.list.internalArray();
    }

    @Override
    public final ImmutableListBase subListUnchecked(int i, int i2) {
        // Bounds are checked against this view, then shifted into parent indices; with offset 2,
        // subList(1, 3) asks the parent for 3 to 5.
        EdgeTreatment.checkPositionIndexes(i, i2, this.size);
        int i3 = this.offset;
        return (ImmutableListBase) this.list.subList(i + i3, i2 + i3);
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final List subList(int i, int i2) {
        return subListUnchecked(i, i2);
    }
}
