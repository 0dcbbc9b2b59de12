/*
 * Read-only ListIterator over a ReadOnlyList. A cursor moves between zero and a size captured at
 * construction, and elements are fetched through list.get. add and set always throw
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public final class ListItr extends ByteIterator implements ListIterator {
    /**
     * Fixed at construction, so hasNext does not see later changes to the list's size.
     */
    public final int size;
    public int index;
    public final ReadOnlyList list;

    /**
     * The start index must lie in 0..size; an index equal to size places the cursor after the last
     * element.
     */
    public ListItr(ReadOnlyList list, int index) {
        super(1);
        int size = list.size();
        CoroutineUtils.checkPositionIndex(index, size);
        this.size = size;
        this.index = index;
        this.list = list;
    }

    @Override
    public final void add(Object o) {
        throw new UnsupportedOperationException();
    }

    public final Object elementAt(int position) {
        return this.list.get(position);
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    /**
     * Returns the element at the cursor and then advances. For example, with size 3 and index 2 it
     * returns element 2 and leaves index 3, after which hasNext is false.
     */
    @Override
    public final Object next() {
        if (hasNext()) {
            int i = this.index;
            this.index = i + 1;
            return elementAt(i);
        }
        CoroutineErrors.throwNoSuchElement();
        return null;
    }

    @Override
    public final int nextIndex() {
        return this.index;
    }

    /**
     * Steps back before reading, so next followed by previous returns the same element.
     */
    @Override
    public final Object previous() {
        if (hasPrevious()) {
            int i = this.index - 1;
            this.index = i;
            return elementAt(i);
        }
        CoroutineErrors.throwNoSuchElement();
        return null;
    }

    @Override
    public final int previousIndex() {
        // Returns -1 when the cursor is at the start.
        return this.index - 1;
    }

    @Override
    public final void set(Object o) {
        throw new UnsupportedOperationException();
    }
}
