/*
 * Singleton marker that equals only its INSTANCE and hashes by its class name.
 */
package unnamed;

public final class Sentinel {
    public static final Sentinel INSTANCE = new Sentinel();

    @Override
    public final boolean equals(Object other) {
        return other == INSTANCE;
    }

    @Override
    public final int hashCode() {
        return Sentinel.class.getName().hashCode();
    }
}
