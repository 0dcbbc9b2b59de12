/*
 * Enumeration-style constants for three HKDF hash variants, each passed a name and the numeric
 * code 1, 2 or 3 through CodedInputBase.
 */
package unnamed;

public final class HkdfAlgorithm extends CodedInputBase {
    public static final HkdfAlgorithm HKDF_SHA256 = new HkdfAlgorithm("HKDF_SHA256", 1);
    public static final HkdfAlgorithm HKDF_SHA384 = new HkdfAlgorithm("HKDF_SHA384", 2);
    public static final HkdfAlgorithm HKDF_SHA512 = new HkdfAlgorithm("HKDF_SHA512", 3);

    public HkdfAlgorithm(String name, int value) {
        super(name, value);
    }
}
