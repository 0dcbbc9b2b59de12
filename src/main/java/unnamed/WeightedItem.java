/*
 * Pairs a Node with a distance and orders items by distance alone, ascending, so equal distances
 * compare as 0 whatever the node.
 */
package unnamed;

public final class WeightedItem implements Comparable {
    public final double distance;
    public final Node target;

    public WeightedItem(Node node, double d) {
        this.target = node;
        this.distance = d;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        return Double.compare(this.distance, ((WeightedItem) obj).distance);
    }
}
