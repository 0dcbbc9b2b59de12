/*
 * Holds the same ordinal-to-case table as OrdinalSwitchMap and builds it the same way.
 * CoroutineUtils ordinals 3, 4, 2, 5, 6, 0 and 1 become cases 1 to 7, other slots stay 0, and the
 * array is filled once in the static initializer.
 */
package unnamed;

public abstract class OrdinalSwitchMap2 {

    static {
        final int[] sActivityModeSwitchMap = new int[CoroutineUtils.values().length];
        try {
            sActivityModeSwitchMap[3] = 1;
        }
        catch (NoSuchFieldError e) {}
        try {
            sActivityModeSwitchMap[4] = 2;
        }
        catch (NoSuchFieldError e) {}
        try {
            sActivityModeSwitchMap[2] = 3;
        }
        catch (NoSuchFieldError e) {}
        try {
            sActivityModeSwitchMap[5] = 4;
        }
        catch (NoSuchFieldError e) {}
        try {
            sActivityModeSwitchMap[6] = 5;
        }
        catch (NoSuchFieldError e) {}
        try {
            sActivityModeSwitchMap[0] = 6;
        }
        catch (NoSuchFieldError e) {}
        try {
            sActivityModeSwitchMap[1] = 7;
        }
        catch (NoSuchFieldError e) {}
        ordinalMap = sActivityModeSwitchMap;
    }

    public static final int[] ordinalMap;
}
