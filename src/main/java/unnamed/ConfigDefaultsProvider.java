package unnamed;

/**
 * Singleton supplier. get() returns the holder's value cast to ConfigDefaults.
 */
public final class ConfigDefaultsProvider implements ValueSupplier {

    public static final ConfigDefaultsProvider INSTANCE = new ConfigDefaultsProvider();

    public final ValueHolder lazy = new ValueHolder(new ConfigDefaults());

    /**
     * Returns the value provided by the underlying delegate.
     *
     * @return The value.
     */

    @Override
    public final Object get() {
        return (ConfigDefaults) lazy.value;
    }
}
