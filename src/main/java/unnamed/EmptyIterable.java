/*
 * An Iterable that always hands out the shared Kotlin empty iterator, so every loop over it sees
 * no elements.
 */
package unnamed;

import java.util.Iterator;

public final class EmptyIterable implements Iterable {
  @Override
  public Iterator iterator() {
    return kotlin.collections.EmptyIterator.INSTANCE;
  }
}
