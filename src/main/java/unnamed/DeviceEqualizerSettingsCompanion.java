package unnamed;

/** Companion of {@link DeviceEqualizerSettings}: its serializer. */
public final class DeviceEqualizerSettingsCompanion {
    public final SettingsSerializer serializer() {
        return SettingsSerializer.INSTANCE;
    }
}
