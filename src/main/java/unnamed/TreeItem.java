package unnamed;

/** A field of the flattened field tree with its depth (0 for a top-level field), which sets its indent. */
public final class TreeItem {
    public final HciNode node;
    public final int depth;

    public TreeItem(HciNode node, int depth) {
        this.node = node;
        this.depth = depth;
    }
}
