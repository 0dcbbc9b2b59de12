/*
 * A trie node whose children sit in a SparseArray keyed by the item's int value at each position.
 * An item is stored on the node reached at its last position.
 */
package unnamed;

import android.util.SparseArray;

public final class TrieNode {
    public uq3 value;
    public final SparseArray children;

    public TrieNode(int initialCapacity) {
        this.children = new SparseArray(initialCapacity);
    }

    // Adds the item along the path of its code points from start to end.
    public final void put(uq3 item, int start, int end) {
        int key = item.a(start);
        SparseArray children = this.children;
        TrieNode child = (TrieNode) children.get(key);
        if (child == null) {
            child = new TrieNode(1);
            // The key is looked up again with item.a(start) when a missing child is created.
            children.put(item.a(start), child);
        }
        // end is inclusive: put(item, 0, 2) walks or creates nodes for positions 0, 1 and 2 and
        // stores the item on the third. Any item already stored there is overwritten.
        if (end > start) {
            child.put(item, start + 1, end);
        } else {
            child.value = item;
        }
    }
}
