package unnamed;

import java.util.ListIterator;

/**
 * A read-only {@code ListIterator} over a fixed size list.
 */
public final class IndexedListIterator extends IteratorBase implements ListIterator {
	/**
	 * Read-only: set and add always throw.
	 */
	public final IndexedList list;
  /** Index of element to be returned by subsequent call to next. */
		public int cursor;
		/**
		 * Fixed at construction, so later changes to the list's size are not seen.
		 */
		public final int size;

  /**
   * @param offset position to start the iterator
   */
  public IndexedListIterator(IndexedList list, int offset) {
    super((byte) 3);
    int size = list.size();
    // offset may range from 0 to size.
    PagingKt.checkIndex(offset, size);
		this.size = size;
    this.cursor = offset;
		this.list = list;
  }

  public final Object elementAt(int index) {
    return list.get(index);
  }

  @Override public boolean hasNext() {
    return cursor < size;
  }

  @Override public boolean hasPrevious() {
    return cursor > 0;
  }

  @Override public Object next() {
    if (hasNext()) {
      return elementAt(cursor++);
    }
    // The null return is reached only if fail returns.
    Assertions.fail();
    return null;
  }

  @Override public int nextIndex() {
    return cursor;
  }

  @Override public Object previous() {
    if (hasPrevious()) {
      return elementAt(--cursor);
    }
    Assertions.fail();
    return null;
  }

  @Override public int previousIndex() {
    return cursor - 1;
  }

  @Override
  public void set(Object element) {
	throw new UnsupportedOperationException();
  }

  @Override public void add(Object element) {
	throw new UnsupportedOperationException();
  }
}
