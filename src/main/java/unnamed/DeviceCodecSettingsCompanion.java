package unnamed;

import kotlinx.serialization.KSerializer;

/** Companion of {@link DeviceCodecSettings}: its serializer. */
public final class DeviceCodecSettingsCompanion {
    public final KSerializer<DeviceCodecSettings> serializer() {
        return DeviceCodecSettingsSerializer.INSTANCE;
    }
}
