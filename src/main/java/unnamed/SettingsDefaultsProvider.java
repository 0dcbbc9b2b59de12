package unnamed;

/**
 * Singleton. One SettingsDefaults is built in the constructor, and get() returns the holder's
 * value cast back.
 */
public final class SettingsDefaultsProvider implements ValueSupplier {
    public static final SettingsDefaultsProvider INSTANCE = new SettingsDefaultsProvider();

    public final ValueHolder lazy;

    public SettingsDefaultsProvider() {
        SettingsDefaults defaults = new SettingsDefaults();
        lazy = new ValueHolder(defaults);
    }

    /**
     * Returns the value provided by the underlying delegate.
     *
     * @return The value.
     */

    @Override
    public final SettingsDefaults get() {
        return (SettingsDefaults) lazy.value;
    }
}
