/*
 * Value object holding a single variant. Equality and hashing depend only on that variant, and an
 * ID requirement exists for every variant except NO_PREFIX.
 */
package unnamed;

import java.util.Objects;

public final class ChaCha20Poly1305Parameters extends TinkBase {
    public final AesSivVariant variant;

    public ChaCha20Poly1305Parameters(AesSivVariant aesSivVariant) {
        this.variant = aesSivVariant;
    }

    @Override
    public final boolean hasIdRequirement() {
        return this.variant != AesSivVariant.NO_PREFIX;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ChaCha20Poly1305Parameters) && ((ChaCha20Poly1305Parameters) obj).variant == this.variant;
    }

    @Override
    public final int hashCode() {
        // Mixing in the class object keeps this hash apart from a hash of the variant alone.
        return Objects.hash(new Object[]{ChaCha20Poly1305Parameters.class, this.variant});
    }

    @Override
    public final String toString() {
        return BuilderUtils.concat("ChaCha20Poly1305 Parameters (variant: ", String.valueOf(this.variant), ")");
    }
}
