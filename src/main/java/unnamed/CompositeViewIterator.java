/*
 * Iterator with two modes, set by the constructor used. Mode 0 walks a MappedIterable's items and
 * applies its transform to each one. Mode 1 walks a view tree depth-first, returning each view
 * before its children, and uses source as a stack of parent iterators. Neither mode supports
 * removal.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public final class CompositeViewIterator implements Iterator, IteratorMarker {
  public final Object source;
  public final int mode;
  /**
   * The iterator currently being read. In mode 1 it is swapped out as the walk moves down to
   * children and back up to parents.
   */
  public Iterator iterator;

  public CompositeViewIterator(Iterator iterator) {
    mode = 1;
    source = new ArrayList<>();
    this.iterator = iterator;
  }

  public CompositeViewIterator(MappedIterable mappedIterable) {
    mode = 0;
    source = mappedIterable;
    iterator = mappedIterable.items.iterator();
  }

  @Override
  public final boolean hasNext() {
    switch (mode) {
      case 0 -> {
        return iterator.hasNext();
      }
      default -> {
        return iterator.hasNext();
      }
    }
  }

  @Override
  public final Object next() {
    switch (mode) {
      case 0 -> {
        return ((MappedIterable) source).transform.invoke(iterator.next());
      }
      default -> {
        Object currentView = iterator.next();
        ArrayList stack = (ArrayList) source;
        View view = (View) currentView;

        ViewGroup viewGroup = view instanceof ViewGroup ? (ViewGroup) view : null;
        // Gives an iterator over the children only when the view is a ViewGroup. A plain view
        // gives null and ends that branch.
        Iterator nextIterator = viewGroup != null ? new GroupIterator(viewGroup, 7) : null;

        // Descend into children first; otherwise climb back up through exhausted parents.
        if (nextIterator != null && nextIterator.hasNext()) {
          stack.add(iterator);
          iterator = nextIterator;
        } else {
          // Pops parent iterators until one still has items or the stack is empty. For root [A[B],
          // C], after B is returned this restores the root iterator, which then yields C.
          while (!iterator.hasNext() && !stack.isEmpty()) {
            iterator = (Iterator) CollectionsKt.last(stack);
            MutableCollectionsKt.removeLast(stack);
          }
        }

        // The view is returned before any of its children, which gives pre-order.
        return currentView;
      }
    }
  }

  @Override
  public final void remove() {
    switch (mode) {
      case 0 -> throw new UnsupportedOperationException("Operation is not supported for read-only collection");
      default -> throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
  }
}
