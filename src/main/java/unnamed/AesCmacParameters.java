/*
 * Holds the AES-CMAC key size in bytes as a parameters value with no ID requirement. fromKeySize
 * is the checked factory and accepts only 16 or 32 bytes, while equality and hashing depend on
 * that size alone.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.util.Objects;

public final class AesCmacParameters extends AbstractParameters {
    public final int keySizeBytes;

    public AesCmacParameters(int keySizeBytes) {
        this.keySizeBytes = keySizeBytes;
    }

    /**
     * Any other size, for example 24, fails with an InvalidAlgorithmParameterException whose
     * message reports bits (24 * 8 = 192).
     */
    public static AesCmacParameters fromKeySize(int keySizeBytes) {
        if (keySizeBytes != 16 && keySizeBytes != 32) {
            // sneakyThrow never returns; the throw keyword here only satisfies the compiler, and
            // the checked exception reaches callers undeclared.
            throw sneakyThrow(new InvalidAlgorithmParameterException(
                String.format(
                    "Invalid key size %d; only 128-bit and 256-bit are supported",
                    keySizeBytes * 8)));
        }
        return new AesCmacParameters(keySizeBytes);
    }

    @Override
    public boolean hasIdRequirement() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AesCmacParameters)) {
            return false;
        }
        AesCmacParameters that = (AesCmacParameters) o;
        return that.keySizeBytes == this.keySizeBytes;
    }

    @Override
    public int hashCode() {
        return Objects.hash(AesCmacParameters.class, keySizeBytes);
    }

    @Override
    public String toString() {
        return "AesCmac PRF Parameters (" + keySizeBytes + "-byte key)";
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
