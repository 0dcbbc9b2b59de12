/*
 * Fixed set of named curve constants; each is printed by its name and compared by identity, since
 * equals is not overridden.
 */
package unnamed;

public final class EcCurve {
    /**
     * Shared instances, so code can test a curve with == against these.
     */
    public static final EcCurve p256 = new EcCurve("NIST_P256");
    public static final EcCurve p384 = new EcCurve("NIST_P384");
    public static final EcCurve p521 = new EcCurve("NIST_P521");
    public static final EcCurve x25519 = new EcCurve("X25519");
    public final String name;

    public EcCurve(String name) {
        this.name = name;
    }

    @Override
    public final String toString() {
        return name;
    }
}
