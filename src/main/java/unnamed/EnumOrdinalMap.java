/*
 * Lookup table with one slot per value returned by BuilderUtils.ordinalValues(16), mapping slots
 * 0, 9, 4, 5, 2 and 3 to 1 through 6; every other slot stays 0. Each store has its own catch for
 * NoSuchFieldError.
 */
package unnamed;

public abstract class EnumOrdinalMap {
    public static final int[] ordinalMap;

    static {
        int[] iArr = new int[BuilderUtils.ordinalValues(16).length];
        ordinalMap = iArr;
        try {
            iArr[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[9] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            iArr[4] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            iArr[5] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            iArr[2] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            iArr[3] = 6;
        } catch (NoSuchFieldError e6) {
        }
    }
}
