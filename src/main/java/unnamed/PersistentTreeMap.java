/*
 * Sorted map over a tree of TreeNode values ordered by the given comparator; lookups descend from
 * root. subMap(k, v) returns a new map whose root comes from inserting k with value v. headMap(k)
 * returns a new map without k, or this same map when k is absent. Iterators are TreeIterator
 * instances, starting either at the beginning or from a given key.
 */
package unnamed;

import java.util.Comparator;
import java.util.Iterator;

public final class PersistentTreeMap extends SortedMapBase {
    public final TreeNode root;
    public final Comparator comparator;

    public PersistentTreeMap(TreeNode treeNode, Comparator comparator) {
        this.root = treeNode;
        this.comparator = comparator;
    }

    @Override
    public final boolean containsKey(Object obj) {
        return findNode(obj) != null;
    }

    @Override
    public final Object get(EntryKey key) {
        TreeNode findNode = findNode(key);
        if (findNode != null) {
            // A key stored with a null value also returns null, so get alone cannot tell it from
            // an absent key; containsKey can.
            return findNode.getValue();
        }
        return null;
    }

    @Override
    public final Comparator comparator() {
        return this.comparator;
    }

    @Override
    public final Object firstKey() {
        return this.root.minNode().getKey();
    }

    @Override
    public final boolean isEmpty() {
        return this.root.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new TreeIterator(this.root, null, this.comparator);
    }

    @Override
    public final Object lastKey() {
        return this.root.maxNode().getKey();
    }

    @Override
    public final SortedMapBase subMap(Object obj, Object obj2) {
        TreeNode treeNode = this.root;
        Comparator comparator = this.comparator;
        // The inserted root is copied before it is wrapped with the same comparator.
        return new PersistentTreeMap(((ValueNode) treeNode.insert(obj, obj2, comparator)).copyNode(2, null, null), comparator);
    }

    @Override
    public final Iterator iteratorFrom(Object obj) {
        return new TreeIterator(this.root, obj, this.comparator);
    }

    @Override
    public final SortedMapBase headMap(Object obj) {
        // Checking first avoids building a new tree when the key is absent, returning this same
        // instance.
        if (containsKey(obj)) {
            TreeNode treeNode = this.root;
            Comparator comparator = this.comparator;
            return new PersistentTreeMap(treeNode.remove(obj, comparator).copy(2, null, null), comparator);
        }
        return this;
    }

    /**
     * Binary search descent, for example over root 5 with children 1 and 9: searching 9 compares
     * greater, goes right and matches; searching 7 goes right, then left into an empty node, and
     * returns null.
     */
    public final TreeNode findNode(Object obj) {
        TreeNode node = this.root;
        while (!node.isEmpty()) {
            // The search key is the first comparator argument, so a negative result means it sorts
            // before the node key and the search goes left.
            int compare = this.comparator.compare(obj, node.getKey());
            if (compare < 0) {
                node = node.getLeft();
            } else if (compare == 0) {
                return node;
            } else {
                node = node.getRight();
            }
        }
        return null;
    }

    @Override
    public final int size() {
        return this.root.size();
    }
}
