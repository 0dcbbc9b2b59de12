package unnamed;

/** Tag of a home-screen setting chip: the setting it belongs to and the value it stands for. */
public final class ItemTag {
    public final ConfigKey item;
    public final long itemId;

    public ItemTag(ConfigKey item, long itemId) {
        this.item = item;
        this.itemId = itemId;
    }
}
