package unnamed;

import kotlinx.serialization.KSerializer;

/** Companion of {@link PricingDetails}: its serializer. */
public final class PricingDetailsCompanion {
    public final KSerializer<PricingDetails> serializer() {
        return PricingDetailsSerializer.INSTANCE;
    }
}
