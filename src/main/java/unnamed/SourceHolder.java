/*
 * Holds one ItemData as source; only that reference is kept.
 */
package unnamed;

public final class SourceHolder {
    public final ItemData source;

    public SourceHolder(ItemData source, int i) {
        this.source = source;
    }
}
