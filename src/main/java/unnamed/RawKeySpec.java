/*
 * EncodedKeySpec for raw key bytes; getFormat returns "raw" from both the variant 0 branch and the
 * default, so variant never changes the format.
 */
package unnamed;

import java.security.spec.EncodedKeySpec;

public final class RawKeySpec extends EncodedKeySpec {
    public final int variant;

    public RawKeySpec(byte[] encoded, int variant) {
        super(encoded);
        this.variant = variant;
    }

    @Override
    public final String getFormat() {
        switch (this.variant) {
            case 0:
                return "raw";
            default:
                return "raw";
        }
    }
}
