/*
 * Holds an immutable pair of AES-SIV key size in bytes and output variant. Equality, hashing and
 * the text form all depend on both values. The variant alone decides whether keys need an ID.
 */
package unnamed;

import java.util.Objects;

/**
 * AES-SIV parameters: key size in bytes and output variant.
 */
public final class AesSivParameters extends AbstractParameters {

    public final int keySizeBytes;
    public final AesSivVariant variant;

    public AesSivParameters(int keySizeBytes, AesSivVariant variant) {
        this.keySizeBytes = keySizeBytes;
        this.variant = variant;
    }

    public static InactivityTimer defaultParameters() {
        InactivityTimer result = new InactivityTimer(14);
        result.first = null;
        result.second = AesSivVariant.NONE;
        return result;
    }

    @Override
    public final boolean hasIdRequirement() {
        // Any variant other than NONE makes the ID required, so only NONE answers false.
        return (variant != AesSivVariant.NONE);
    }

    @Override
    public final boolean equals(Object obj) {
        // The instanceof test also returns false for null, so no separate null check is needed.
        if (!(obj instanceof AesSivParameters)) {
            return false;
        }
        AesSivParameters that = (AesSivParameters) obj;
        return that.keySizeBytes == this.keySizeBytes && that.variant == this.variant;
    }

    @Override
    public final int hashCode() {
        // The class object goes into the hash alongside both fields, and equal objects hash alike
        // because equals compares the same two fields.
        return Objects.hash(AesSivParameters.class, keySizeBytes, variant);
    }

    @Override
    public final String toString() {
        // Builds the text from the variant's own string and the key size, for example "(variant:
        // NONE, 32-byte key)" when the size is 32.
        return "AesSiv Parameters (variant: "
                + variant
                + ", "
                + keySizeBytes + "-byte key)";
    }
}
