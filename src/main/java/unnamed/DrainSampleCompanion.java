package unnamed;

import kotlinx.serialization.KSerializer;

/** Companion of {@link DrainSample}: its serializer. */
public final class DrainSampleCompanion {
    public final KSerializer<DrainSample> serializer() {
        return DrainSampleSerializer.INSTANCE;
    }
}
