/*
 * Iterates one LookupBuilder as entries (kind 0, EntryRef views), keys (kind 1) or values (any
 * other kind). Each next compares the builder's modCount with the snapshot taken at construction
 * and returns the slot at index. It then records that slot in lastIndex, moves index past it and
 * calls initNext.
 */
package unnamed;

import java.util.Iterator;

public final class CollectionIterator extends MapIteratorBase implements Iterator, MutableMarker {
    public final int kind;

    public CollectionIterator(LookupBuilder lookupBuilder, int kind) {
        super();
        this.kind = kind;
        this.map = lookupBuilder;
        this.lastIndex = -1;
        this.expectedModCount = lookupBuilder.modCount;
        // initNext runs here and after every returned element, so the cursor is prepared before
        // the first next and before each later one.
        initNext();
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0: {
                checkForComodification();
                int current = this.index;
                LookupBuilder lookupBuilder = (LookupBuilder) this.map;
                // Once index reaches the builder's length nothing is left, and noSuchElement is
                // raised.
                if (current < lookupBuilder.length) {
                    this.index = current + 1;
                    this.lastIndex = current;
                    // The EntryRef refers to the builder and the slot number instead of holding a
                    // key and value.
                    EntryRef entry = new EntryRef(lookupBuilder, current);
                    initNext();
                    return entry;
                }
                Failures.noSuchElement();
                return null;
            }
            case 1: {
                checkForComodification();
                int current = this.index;
                LookupBuilder lookupBuilder = (LookupBuilder) this.map;
                if (current < lookupBuilder.length) {
                    this.index = current + 1;
                    this.lastIndex = current;
                    Object key = lookupBuilder.keys[current];
                    initNext();
                    return key;
                }
                Failures.noSuchElement();
                return null;
            }
            default: {
                checkForComodification();
                int current = this.index;
                LookupBuilder lookupBuilder = (LookupBuilder) this.map;
                if (current < lookupBuilder.length) {
                    this.index = current + 1;
                    this.lastIndex = current;
                    // lastIndex equals current at this point, so this reads the same slot the
                    // index just moved past.
                    Object value = lookupBuilder.values[this.lastIndex];
                    initNext();
                    return value;
                }
                Failures.noSuchElement();
                return null;
            }
        }
    }
}
