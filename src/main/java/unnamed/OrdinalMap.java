/*
 * Builds a static table sized from BitUtils.ordinals(16), setting only entry zero to one.
 */
package unnamed;

public abstract class OrdinalMap {

    public static final int[] mapping = new int[BitUtils.ordinals(16).length];

    static {
        try {
            mapping[0] = 1;
        }
        catch (NoSuchFieldError ignore) {
        }
    }
}
