package unnamed;

import kotlinx.serialization.KSerializer;

/** Companion of {@link ProfileCodecSettings}: its serializer. */
public final class ProfileCodecSettingsCompanion {
    public final KSerializer<ProfileCodecSettings> serializer() {
        return ProfileCodecSettingsSerializer.INSTANCE;
    }
}
