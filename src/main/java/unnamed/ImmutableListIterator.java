/*
 * Read-only ListIterator over a ReadOnlyList whose cursor moves between 0 and a size fixed at
 * construction. next returns the element at the cursor and then advances, while previous steps
 * back first and then returns. Both call Errors.throwNoSuchElement at the ends, and add and set
 * always throw UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public final class ImmutableListIterator extends IteratorBase implements ListIterator {
   public final int size;
   public int cursor;
   public final ReadOnlyList list;

   public ImmutableListIterator(ReadOnlyList list, int index) {
      super((byte) 5);
      int size = list.size();
      // A start index from 0 to size inclusive is accepted: for a list of 3, index 3 puts the
      // cursor after the last element, so hasNext is false and hasPrevious is true.
      IndexChecks.checkPositionIndex(index, size);
      // hasNext compares the cursor with this captured size, not with list.size().
      this.size = size;
      this.cursor = index;
      this.list = list;
   }

   @Override
   public void add(Object element) {
      throw new UnsupportedOperationException();
   }

   public final Object elementAt(int index) {
      return this.list.get(index);
   }

   @Override
   public boolean hasNext() {
      int cursor = this.cursor;
      int size = this.size;
      boolean result = false;
      if (cursor < size) {
         result = true;
      }

      return result;
   }

   @Override
   public boolean hasPrevious() {
      boolean result;
      if (this.cursor > 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public Object next() {
      Object element;
      if (this.hasNext()) {
         element = this.elementAt(this.cursor++);
      } else {
         Errors.throwNoSuchElement();
         element = null;
      }

      return element;
   }

   @Override
   public int nextIndex() {
      return this.cursor;
   }

   @Override
   public Object previous() {
      Object element;
      if (this.hasPrevious()) {
         element = this.elementAt(--this.cursor);
      } else {
         Errors.throwNoSuchElement();
         element = null;
      }

      return element;
   }

   @Override
   public int previousIndex() {
      // Returns -1 when the cursor is at 0, and nextIndex returns size at the end.
      return this.cursor - 1;
   }

   @Override
   public void set(Object element) {
      throw new UnsupportedOperationException();
   }
}
