/*
 * Built once at class load, the table has one slot per value of bw.P(), and any ordinal not set
 * below keeps 0.
 */
package unnamed;

/**
 * Maps ordinals of the values returned by {@code bw.P()} to switch case numbers.
 */
public abstract class InvokeMethodSwitchMap {
    public static final int[] ordinalMap = new int[bw.P().length];

    static {
        // Only NoSuchFieldError is caught, so bw.P() must return at least seven values or loading
        // this class fails.
        try {
            ordinalMap[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[6] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[0] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[1] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
