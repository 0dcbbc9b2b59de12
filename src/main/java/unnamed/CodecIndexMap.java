/*
 * Lookup table with one entry per value returned by UnboxedEnums.values(16); entry 0 is 1 and
 * every other entry stays 0.
 */
package unnamed;

public abstract class CodecIndexMap {
    public static final int[] indexMap;

    static {
        int[] mapping = new int[UnboxedEnums.values(16).length];
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        indexMap = mapping;
    }
}
