/*
 * Holds one shared SortedArrayMap registry, created when the class initializes.
 */
package unnamed;

public abstract class DefaultsHolder {
    public static final SortedArrayMap defaultRegistry;

    static {
        KeyComparator keyComparator = EntryKey.comparator;
        defaultRegistry = new SortedArrayMap();
    }
}
