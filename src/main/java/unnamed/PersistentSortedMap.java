/*
 * Immutable map of DocumentFields values, paired with a KeySet that keeps them in EntryComparator
 * order. remove builds a new map from a new root and a set without the entry, leaving this
 * instance unchanged. equals checks sizes and then walks both entry sets in step; hashCode and
 * toString fold over the same order.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public final class PersistentSortedMap implements Iterable {
   public final SortedMapBase root;
   public final KeySet entries;

   public PersistentSortedMap(SortedMapBase root, KeySet entries) {
      this.root = root;
      this.entries = entries;
   }

   /**
    * Starts from the shared empty root and an empty list ordered by the given comparator.
    */
   public static PersistentSortedMap empty(Comparator comparator) {
      EntryComparator entryComparator = new EntryComparator(comparator, (byte) 0);
      return new PersistentSortedMap(EmptySortedMaps.INSTANCE, new KeySet(Collections.EMPTY_LIST, entryComparator));
   }

   public final PersistentSortedMap remove(ChangeKey key) {
      DocumentFields existing = (DocumentFields) this.root.find(key);
      // An absent key allocates nothing, and the same instance is returned.
      if (existing == null) {
         return this;
      } else {
         SortedMapBase newRoot = this.root.headMap(key);
         KeySet newEntries = this.entries.without(existing);
         return new PersistentSortedMap(newRoot, newEntries);
      }
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && this.getClass() == other.getClass()) {
         PersistentSortedMap that = (PersistentSortedMap) other;
         // After the size check, only this map's iterator controls the loop: it returns true when
         // that iterator is exhausted and false at the first pair of entries that differ.
         if (this.root.size() != that.root.size()) {
            return false;
         } else {
            Iterator iterator = this.entries.iterator();
            Iterator otherIterator = that.entries.iterator();
            EntryIterator current;

            do {
               current = (EntryIterator) iterator;
               if (!((Iterator) current.inner).hasNext()) {
                  return true;
               }
            } while (((DocumentFields) current.next()).equals((DocumentFields) ((EntryIterator) otherIterator).next()));

            return false;
         }
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      Iterator iterator = this.entries.iterator();
      int hash = 0;

      while (true) {
         EntryIterator current = (EntryIterator) iterator;
         if (!((Iterator) current.inner).hasNext()) {
            return hash;
         }

         DocumentFields fields = (DocumentFields) current.next();
         // With prior hash h, key path hash k and data hash d, the new hash is (k + 31h) * 31 + d;
         // for h = 0, k = 2 and d = 5 this gives 67. Entry order therefore affects the result.
         int keyHash = (fields.key.path.hashCode() + hash * 31) * 31;
         hash = fields.data.hashCode() + keyHash;
      }
   }

   @Override
   public Iterator iterator() {
      return this.entries.iterator();
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("[");
      Iterator iterator = this.entries.iterator();
      boolean first = true;

      while (true) {
         EntryIterator current = (EntryIterator) iterator;
         if (!((Iterator) current.inner).hasNext()) {
            // An empty map prints [] and two entries print [a, b], using each entry's own
            // toString.
            return builder.append("]").toString();
         }

         DocumentFields fields = (DocumentFields) current.next();
         if (first) {
            first = false;
         } else {
            builder.append(", ");
         }

         builder.append(fields);
      }
   }
}
