/*
 * Immutable pair of a name string and an integer code.
 */
package unnamed;

public final class NameCodePair {
    public final int code;
    public final String name;

    public NameCodePair(String name, int code) {
        this.name = name;
        this.code = code;
    }
}
