package unnamed;

/** Stand-in for kotlin.Pair as the HCI tables use it: one key and the value it maps to. */
public final class Entry {
    public final Object key;
    public final Object value;

    public Entry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
