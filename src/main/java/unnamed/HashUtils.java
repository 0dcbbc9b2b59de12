package unnamed;

/** One step of a data class hashCode over an object field, as compiled Kotlin writes it. */
public final class HashUtils {
    private HashUtils() {
    }

    /** (hash + value.hashCode()) * factor */
    public static int mixObject(int hash, int factor, Object value) {
        return (hash + value.hashCode()) * factor;
    }
}
