/*
 * Value object for X-AES-GCM parameters, made of an output variant and a salt size. create checks
 * that the salt is 8 to 12 bytes before building an instance, while the public constructor accepts
 * any size. hasIdRequirement depends only on the variant. equals, hashCode and toString use both
 * fields.
 */
package unnamed;

import java.util.Objects;

public final class XAesGcmParameters extends TinkBase {
    public final XAesGcmVariant variant;
    public final int saltSizeBytes;

    public XAesGcmParameters(XAesGcmVariant variant, int saltSizeBytes) {
        this.variant = variant;
        this.saltSizeBytes = saltSizeBytes;
    }

    public static XAesGcmParameters create(XAesGcmVariant variant, int saltSizeBytes) {
        // The range is inclusive: 8 and 12 pass, while 7 and 13 go to invalidArgument. The return
        // null is reached only if that call returns.
        if (saltSizeBytes < 8 || saltSizeBytes > 12) {
            TransitionEvent.invalidArgument("Salt size must be between 8 and 12 bytes");
            return null;
        }
        return new XAesGcmParameters(variant, saltSizeBytes);
    }

    @Override
    public final boolean hasIdRequirement() {
        // True for every variant except NO_PREFIX.
        return this.variant != XAesGcmVariant.NO_PREFIX;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof XAesGcmParameters)) {
            return false;
        }
        XAesGcmParameters xAesGcmParameters = (XAesGcmParameters) obj;
        if (xAesGcmParameters.variant == this.variant && xAesGcmParameters.saltSizeBytes == this.saltSizeBytes) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The class object is hashed together with both fields, and those two fields are exactly
        // what equals compares.
        return Objects.hash(XAesGcmParameters.class, this.variant, Integer.valueOf(this.saltSizeBytes));
    }

    @Override
    public final String toString() {
        return "X-AES-GCM Parameters (variant: " + String.valueOf(this.variant) + "salt_size_bytes: " + String.valueOf(this.saltSizeBytes) + ")";
    }
}
