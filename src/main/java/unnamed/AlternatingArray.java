/*
 * Read-only list view over an array of alternating entries, exposing only the even slots or, when
 * the constructor's offset is non-zero, only the odd slots.
 */
package unnamed;

import java.util.Objects;

public final class AlternatingArray extends ImmutableListBase {
   public final transient boolean isValue;
   public final transient int length;
   public final transient Object[] elements;

    public AlternatingArray(Object[] elements, int offset, int length) {
        super();
        this.elements = elements;
        // Any non-zero offset selects the odd slots; its exact value is not used.
        this.isValue = offset != 0;
        this.length = length;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final Object get(int index) {
        // Example: over the odd slots, index 2 reads slot 5; a null entry throws
        // NullPointerException instead of being returned.
        ViewBinder.checkElementIndex(index, this.length);

        // Entries are stored as key/value pairs; pick every other slot
        return Objects.requireNonNull(this.elements[(index << 1) + (this.isValue ? 1 : 0)]);
    }
}
