/*
 * Map entry for a ScopedPolicy value that can be linked both ways through next and prev, while its
 * key and value stay fixed. Equality and hash combine key and value the way Map.Entry describes,
 * and setValue always throws.
 */
package unnamed;

import java.util.Map;

final public class Node implements Map.Entry {
    public final Object key;
    public final ScopedPolicy value;
    public Node next;
    public Node prev;

    public Node(Object key, ScopedPolicy value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof Node)) {
            return false;
        } else {
            Node entry = (Node) obj;
            return this.key.equals(entry.key) && this.value.equals(entry.value);
        }
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        // Uses the Map.Entry key-xor-value formula, but a null key or value throws
        // NullPointerException instead of counting as zero.
        return this.key.hashCode() ^ this.value.hashCode();
    }

    @Override
    public final Object setValue(Object value) {
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }
}
