/*
 * Mutable holder of a key, a label and an item list, with equality and hashing over all three
 * fields, nulls included.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public final class ValueBundle {
    public String key;
    public String label;
    public List items;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ValueBundle)) return false;
        ValueBundle that = (ValueBundle) other;
        return Objects.equals(key, that.key) && Objects.equals(label, that.label) && Objects.equals(items, that.items);
    }

    @Override
    public final int hashCode() {
        // Changing a field after the bundle is used as a hash key changes its hash.
        return Objects.hash(key, label, items);
    }
}
