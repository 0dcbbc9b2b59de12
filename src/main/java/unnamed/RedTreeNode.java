/*
 * A red node of a value-holding tree: reports color 1 and isRed true, counts its subtree
 * recursively, and builds modified copies instead of changing itself.
 */
package unnamed;

public final class RedTreeNode extends ValueTreeNode {
    public RedTreeNode(Object k, Object v, TreeNode left, TreeNode right) {
        super(k, v, left, right);
    }

    // Copies this node, keeping the current value for every null argument.
    @Override
    public final ValueTreeNode copy(Object k, Object v, TreeNode l, TreeNode r) {
        TreeNode rightNode;
        // Because null means keep, copy cannot set a key, value or child to null.
        if (k == null) {
            k = key;
        }
        if (v == null) {
            v = value;
        }
        if (l == null) {
            l = left;
        }
        if (r == null) {
            rightNode = right;
        } else {
            rightNode = r;
        }
        return new RedTreeNode(k, v, l, rightNode);
    }

    @Override
    public final int getColor() {
        return 1;
    }

    @Override
    public final int size() {
        int i = this.left.size();
        // Walks both subtrees on every call and adds one for this node; subtree sizes 2 and 3 give
        // 6.
        return this.right.size() + i + 1;
    }

    @Override
    public final boolean isRed() {
        return true;
    }
}
